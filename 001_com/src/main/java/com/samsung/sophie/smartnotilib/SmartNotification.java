package com.samsung.sophie.smartnotilib;

import android.app.ActivityThread;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entry of the notification analysis library. Its rules (raw resource "resources", one
 * "TYPE;LEVEL;pattern" a line) are copied to the files directory when the raw "version" differs
 * from the copy's. A message gets the type and level of the first rule whose pattern it matches,
 * and the sentence holding the match as its highlighted message; with no match it is NONE and the
 * message itself.
 */
public class SmartNotification {

	private static final String RESOURCE_DIR = "smartnoti";
	private static final String RESOURCE_FILE = "resources";
	private static final String VERSION_FILE = "version";

	private static SmartNotification sInstance;

	private final List<Rule> rules = new ArrayList<Rule>();

	private static class Rule {
		NotificationType type;
		NotificationLevel level;
		Pattern pattern;
	}

	public static synchronized SmartNotification getInstance() {
		if (sInstance == null) {
			sInstance = new SmartNotification();
		}
		return sInstance;
	}

	private synchronized void loadRules() throws SmartNotificationException {
		if (!rules.isEmpty()) {
			return;
		}
		Context context = ActivityThread.currentApplication();
		if (context == null) {
			throw new SmartNotificationException("no context to read the rules");
		}
		if (!ResourceUtil.isSameVersion(context, R.raw.version, RESOURCE_DIR, VERSION_FILE)) {
			ResourceUtil.copyRawResource(context, R.raw.resources, RESOURCE_DIR, RESOURCE_FILE);
			ResourceUtil.copyRawResource(context, R.raw.version, RESOURCE_DIR, VERSION_FILE);
		}
		File file = new File(context.getFilesDir() + "/" + RESOURCE_DIR, RESOURCE_FILE);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] fields = line.split(";", 3);
					Rule rule = new Rule();
					rule.type = NotificationType.valueOf(fields[0]);
					rule.level = NotificationLevel.valueOf(fields[1]);
					rule.pattern = Pattern.compile(fields[2], Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
					rules.add(rule);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new SmartNotificationException("cannot read rules: " + e);
		}
	}

	public AnalyzedNotification analyzeNotification(String packageName, String sender, String message)
			throws SmartNotificationException {
		if (message == null) {
			throw new SmartNotificationException("no message from " + packageName);
		}
		loadRules();
		for (Rule rule : rules) {
			Matcher matcher = rule.pattern.matcher(message);
			if (matcher.find()) {
				return new AnalyzedNotification(rule.type, rule.level, sentenceAt(message, matcher.start(), matcher.end()));
			}
		}
		return new AnalyzedNotification(NotificationType.NONE, NotificationLevel.NONE, message);
	}

	private static String sentenceAt(String message, int start, int end) {
		int from = start;
		while (from > 0 && !isSentenceEnd(message, from - 1)) {
			from--;
		}
		int to = Math.max(end, start + 1) - 1;
		while (to < message.length() - 1 && !isSentenceEnd(message, to)) {
			to++;
		}
		return message.substring(from, to + 1).trim();
	}

	// a sentence ends at a line break, or at . ! ? followed by a space or the end
	private static boolean isSentenceEnd(String message, int index) {
		char c = message.charAt(index);
		if (c == '\n') {
			return true;
		}
		return ".!?".indexOf(c) >= 0 && (index + 1 == message.length() || Character.isWhitespace(message.charAt(index + 1)));
	}
}
