/*
 * Tests PublishJMSTopic against the JNDI-configured topic jms/demoTopic. Before each test a
 * subscriber is opened on that topic, and its connection is closed after the test. Each test calls
 * main, putJMSData or getJMSEvent, then counts or inspects what reached the subscriber.
 */
package LanraTia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.jms.*;
import javax.naming.InitialContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class PublishJMSTopicTest {

	TopicConnection connection;
	TopicSubscriber subscriber;

	// The subscriber's connection keeps the embedded broker alive while the code publishes.
	@BeforeEach
	void subscribe() throws Exception {
		InitialContext jndi = new InitialContext();
		connection = ((TopicConnectionFactory)jndi.lookup("jms/TopicConnectionFactory")).createTopicConnection();
		connection.start();
		// The session is non-transacted, so each received message is acknowledged automatically.
		TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		subscriber = session.createSubscriber((Topic)jndi.lookup("jms/demoTopic"));
	}

	@AfterEach
	void close() throws Exception {
		connection.close();
	}

	/**
	 * Counts messages until none arrives within 500 ms, so any message arriving after such a gap
	 * is missed.
	 */
	int received() throws Exception {
		int n = 0;
		while (subscriber.receive(500) != null) n++;
		return n;
	}

	@Test
	void mainPublishesCountEventsAfterDelay() throws Exception {
		PublishJMSTopic.main(new String[] {"0", "3"});
		assertEquals(3, received());
	}

	@Test
	void mainFallsBackToTenEventsForCountOfZero() throws Exception {
		// The assertion fixes the rule that a count argument of 0 publishes ten messages.
		PublishJMSTopic.main(new String[] {"0", "0"});
		assertEquals(10, received());
	}

	@Test
	void putJMSDataPublishesTextOrReturnsOne() throws Exception {
		assertEquals(0, PublishJMSTopic.putJMSData("jms/TopicConnectionFactory", "jms/demoTopic", "hello", 0));
		assertEquals("hello", ((TextMessage)subscriber.receive(2000)).getText());
		// Publishing to an unknown topic name must return 1 and put nothing on demoTopic.
		assertEquals(1, PublishJMSTopic.putJMSData("jms/TopicConnectionFactory", "jms/noTopic", "lost", 0));
		assertEquals(0, received());
	}

	@Test
	void getJMSEventPicksEveryValueOfEachList() {
		Pattern form = Pattern.compile("<newMessage><Airport>(\\w+)</Airport><CarType>(\\w+)</CarType>"
			+ "<CustomerType>(\\w+)</CustomerType><RentalType>(\\w+)</RentalType><RentalNo>\\d+</RentalNo>"
			+ "<CustomerNo>\\d+</CustomerNo><Duration>\\d</Duration></newMessage>");
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < 3000; i++) {
			Matcher m = form.matcher(PublishJMSTopic.getJMSEvent());
			assertTrue(m.matches());
			// The group number is prefixed so the same word seen in two fields counts as two
			// values.
			for (int g = 1; g <= 4; g++) seen.add(g + m.group(g));
		}
		// 3000 draws should cover all 25 values across the four fields.
		assertEquals(25, seen.size());
		assertTrue(seen.containsAll(Set.of("1EWR", "2Upgrade", "3Student", "4Other")));
	}
}
