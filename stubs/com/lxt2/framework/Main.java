package com.lxt2.framework;

import com.lxt2.framework.base.ICommand;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Stand-in for the host framework that loads this module, which no registry serves: it loads
 * applicationContext.xml (whose timers then run the tasks) and reads one command a line from
 * standard input, "beanId param". It prints what the command returns, or the message of what it
 * throws, and at the end of input closes the context.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] command = line.trim().split("\\s+", 2);
			if (command[0].isEmpty()) {
				continue;
			}
			try {
				ICommand<?> cmd = context.getBean(command[0], ICommand.class);
				out.println(cmd.execute(command.length > 1 ? command[1] : ""));
			} catch (Exception e) {
				out.println(command[0] + ": " + e.getMessage());
			}
		}
		context.close();
	}
}
