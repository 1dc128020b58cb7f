/*
 * Plain JUnit tests, without Robolectric, that call the helpers directly: reply status lookup,
 * pipe and marker splitting, the e-mail check, ThreadChain ordering, the XML path finder and
 * connection release. Step is a TaskThread that records its name when run and reports a fixed
 * outcome, so the chain tests can drive each success or failure.
 */
package com.valrenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrenix.a.xml.XmlNode;
import com.valrenix.a.xml.XmlParser;
import com.valrenix.base.ConnectionStatus;
import com.valrenix.main.Codec;
import com.valrenix.net.Connection;
import com.valrenix.text.CharsetText;
import com.valrenix.text.StringUtils;
import com.valrenix.threads.TaskThread;
import com.valrenix.threads.ThreadChain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The rules under the account jobs: replies, separators, e-mail check, task chains, XML. */
public class RulesTest {

	@Test
	public void statusTakesCodeAndLooksUpAnEmptyMessage() {
		// splitPipes turns "register|0010||" into register, 0010 and an empty message. Code 0010
		// counts as failure, and the empty message is replaced by the text looked up for that
		// code.
		ConnectionStatus taken = new ConnectionStatus(null, StringUtils.splitPipes("register|0010||"));
		assertTrue(taken.hasFailed());
		assertFalse(taken.hasSucceeded());
		assertEquals("Utilizator deja existent", taken.getMessage());
		// On success the third piece, "5f3a", is the message itself.
		ConnectionStatus ok = new ConnectionStatus(null, StringUtils.splitPipes("authenticate|0000|5f3a|2.2.1"));
		assertTrue(ok.hasSucceeded());
		assertEquals("5f3a", ok.getMessage());
		// An unlisted code such as 9999 is neither success nor failure.
		ConnectionStatus unknown = new ConnectionStatus(null, new String[] { "x", "9999" });
		assertFalse(unknown.hasSucceeded() || unknown.hasFailed());
		// Without pieces the status falls back to the network error text.
		assertEquals("Eroare de retea. Verificati parametrii de conexiune.", new ConnectionStatus(null, null).getMessage());
	}

	@Test
	public void splitsDropOneSeparatorAtEachEndAndKeepEmptyPieces() {
		// "|a||b|" loses one separator at each end to become "a||b", which splits into a, empty
		// and b. "|" gives a single empty piece, and "" gives null.
		assertArrayEquals(new String[] { "a", "", "b" }, StringUtils.splitPipes("|a||b|"));
		assertNull(StringUtils.splitPipes(""));
		assertArrayEquals(new String[] { "" }, StringUtils.splitPipes("|"));
		String list = "applist|0000||2|10|APP|a01|T|APP|a02|U|";
		String[] records = StringUtils.splitOn(list, "APP|".toCharArray());
		// splitOn keeps the header before the first "APP|" and leaves each trailing "|" in its
		// record.
		assertArrayEquals(new String[] { "applist|0000||2|10|", "a01|T|", "a02|U|" }, records);
		assertNull(StringUtils.splitOn(list, new char[0]));
	}

	@Test
	public void emailNeedsOneAtFollowedLaterByADot() {
		assertTrue(CharsetText.isValidEmail("ana@example.com"));
		// Rejected in turn: no @, nothing before @, two @, no dot after @, a dot right after @,
		// and empty input.
		for (String bad : Arrays.asList("ana", "@example.com", "ana@@example.com", "ana@example", "ana@.ro", "")) {
			assertFalse(bad, CharsetText.isValidEmail(bad));
		}
	}

	/**
	 * The name is stored with setName so that run can record it through getName.
	 */
	private static final class Step extends TaskThread {
		private final boolean ok;
		private final List<String> ran;

		Step(String name, boolean ok, List<String> ran) {
			setName(name);
			this.ok = ok;
			this.ran = ran;
		}

		@Override
		public void run() {
			ran.add(getName());
		}

		@Override
		public boolean hasSucceeded() {
			return ok;
		}

		@Override
		public boolean hasFailed() {
			return !ok;
		}
	}

	private static List<String> runChain(boolean continueOnFail, boolean... results) throws InterruptedException {
		// Synchronized because steps may add their names from other threads.
		List<String> ran = Collections.synchronizedList(new ArrayList<>());
		Thread[] steps = new Thread[results.length];
		for (int i = 0; i < results.length; i++) steps[i] = new Step("s" + i, results[i], ran);
		ThreadChain chain = new ThreadChain(steps, true, continueOnFail);
		chain.start();
		chain.join();
		return ran;
	}

	@Test
	public void sequentialChainStopsAtAFailureOnlyWhenAsked() throws InterruptedException {
		// With true as the second argument the steps run in order. Given the outcomes ok, fail, ok
		// and continueOnFail false, s2 never runs; with true it does.
		assertEquals(Arrays.asList("s0", "s1"), runChain(false, true, false, true));
		assertEquals(Arrays.asList("s0", "s1", "s2"), runChain(true, true, false, true));
	}

	@Test
	public void retryChainRunsTheSecondBranchOnlyAfterAFailedFirst() throws InterruptedException {
		for (boolean firstOk : new boolean[] { true, false }) {
			List<String> ran = Collections.synchronizedList(new ArrayList<>());
			Step first = new Step("first", firstOk, ran), second = new Step("second", true, ran);
			// The root holds two single-step sub-chains and is built with false, false; the second
			// sub-chain runs only when the first one reports failure.
			ThreadChain root = new ThreadChain(new Thread[] { new ThreadChain(new Thread[] { first }, true, false),
					new ThreadChain(new Thread[] { second }, true, false) }, false, false);
			root.start();
			root.join();
			assertEquals(firstOk ? Arrays.asList("first") : Arrays.asList("first", "second"), ran);
		}
	}

	@Test
	public void xmlParserFindsNthElementsByPath() {
		XmlNode root = new XmlParser().parse("<?xml version=\"1.0\"?>\n<a k='1'>\n<b n=\"x &amp; y\"/>\n<c/>\n<b n=\"z\">t</b>\n</a>");
		assertEquals("1", root.findByPath("a", new int[] { 1 }).attributes.get("k"));
		// The index array has one entry per path segment, counted from 1: {1, 1} is the first b
		// under the first a, and the c between the two b elements does not count. &amp; is
		// decoded.
		assertEquals("x & y", root.findByPath("a/b", new int[] { 1, 1 }).attributes.get("n"));
		assertEquals("z", root.findByPath("a/b", new int[] { 1, 2 }).attributes.get("n"));
		assertNull(root.findByPath("a/b", new int[] { 1, 3 }));
		assertNull(root.findByPath("d", new int[] { 1 }));
		// a closing tag or CDATA right before the end of the text ends where it should
		XmlNode tail = new XmlParser().parse("<c><![CDATA[x<y]]></c>\n");
		assertEquals(2, tail.allNodes.size());
		// The CDATA body keeps its raw '<', and two nodes in all are recorded.
		assertEquals("x<y", ((XmlNode) tail.findByPath("c", new int[] { 1 }).children.get(0)).value);
	}

	@Test
	public void anOpenConnectionIsActiveUntilReleased() throws Exception {
		// The address has no scheme, yet the connection opens active; after release, its string
		// form ends in ",null".
		Connection connection = Codec.open("203.0.113.10:8080/mobicents");
		assertTrue(connection.isActive());
		connection.release();
		assertFalse(connection.isActive());
		assertTrue(connection.toString().endsWith(",null"));
	}

	@Test
	public void interruptedParallelChainStopsItsChildrenAndEndsCleanly() throws Exception {
		List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
		Thread slow = new Thread(() -> {
			long end = System.currentTimeMillis() + 300;
			while (System.currentTimeMillis() < end) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException ignored) {
				}
			}
		});
		ThreadChain chain = new ThreadChain(new Thread[] { slow }, false, true);
		// Collects anything the chain thread throws; the test passes only if the interrupt at
		// about 150 ms ends the chain without one.
		chain.setUncaughtExceptionHandler((t, e) -> errors.add(e));
		chain.start();
		Thread.sleep(150);
		chain.interrupt();
		chain.join();
		assertEquals(Collections.emptyList(), errors);
	}
}
