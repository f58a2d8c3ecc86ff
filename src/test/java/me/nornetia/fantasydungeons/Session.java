package me.nornetia.fantasydungeons;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The plug-in on the stand-in server's console, started as the README starts it, with lines played
 * into it as a user types them.
 */
class Session implements AutoCloseable {

	/** A dungeon named Fire with its chest at 10 64 10, and ExampleAdmin, an op, two blocks away. */
	static final String[] FIRE = {"join ExampleAdmin 10 64 12 op", "ExampleAdmin look 10 64 10", "ExampleAdmin /stronghold create Fire red", "ExampleAdmin /stronghold setchest Fire"};
	// An action the console does not know: its error line closes the output of the lines before it.
	private static final String MARK = "no such action or player: mark";

	private final Process process;
	private final PrintWriter in;
	private final BufferedReader out;

	Session(Path serverFolder) throws IOException {
		process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "standin.Console", serverFolder.toString()).redirectErrorStream(true).start();
		in = new PrintWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8), true);
		out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
	}

	/** Plays the lines and returns what the console printed for them. */
	String send(String... lines) throws IOException {
		for(String line : lines) {
			in.println(line);
		}
		in.println("mark");
		StringBuilder printed = new StringBuilder();
		for(String line = out.readLine(); !line.endsWith(MARK); line = out.readLine()) {
			printed.append(line).append('\n');
		}
		return printed.toString();
	}

	/** Sets up Fire and starts it. */
	String start() throws IOException {
		return send(FIRE) + send("ExampleAdmin /stronghold start Fire");
	}

	/** ExampleAdmin hits the chest at 10 64 10 that many times; that player skips the hit cooldown. */
	String hits(int times) throws IOException {
		return send(Collections.nCopies(times, "ExampleAdmin break 10 64 10").toArray(String[]::new));
	}

	/** Hits from the start to the end of a run, killing both bosses on the way. */
	String hitsToTheEnd(int hitsDone) throws IOException {
		String printed = hits(75 - hitsDone);
		printed += send("ExampleAdmin kill " + ids(printed, "IRON_GOLEM").get(0)) + hits(25);
		return printed + send("ExampleAdmin kill " + ids(printed, "IRON_GOLEM").get(1)) + hits(51);
	}

	/** The ids of the entities of that type that the printed lines say were spawned. */
	static List<String> ids(String printed, String type) {
		List<String> ids = new ArrayList<>();
		Matcher spawned = Pattern.compile("\\[spawned\\] #(\\d+) " + type + " ").matcher(printed);
		while(spawned.find()) {
			ids.add(spawned.group(1));
		}
		return ids;
	}

	static int count(String printed, String part) {
		return printed.split(Pattern.quote(part), -1).length - 1;
	}

	@Override
	public void close() throws Exception {
		in.println("stop");
		in.close();
		process.waitFor(30, TimeUnit.SECONDS);
	}
}
