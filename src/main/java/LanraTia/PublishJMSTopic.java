package LanraTia;

import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;

public class PublishJMSTopic {

	  /**
	   * At 2 or more a failure prints a short notice. At 3 or more it also prints the stack trace.
	   */
	  static int debugLevel=3;
	  
	  /**
	   * Builds one random rental event as an XML string. Each field is picked independently.
	   */
	  public static String getJMSEvent() {
	    String[][] data = {{"PHL"},{ "ATL"}, {"BOS"},{ "ORD"},{ "SFO"},{ "DFW"},{ "LAX"},{ "JFK"}, { "IAD"},{"EWR"}};
	    String[][] data2= {{"Compact"},{"Medium"},{"FullSize"}, {"Sports"}, {"Upgrade"}};
	    String[][] data3 = {{"Platinum"}, {"Gold"},{"Silver"} , {"UnReserved"},{"Student"}};
	    String[][] data4 = {{"PickedUp"}, {"Return"}, {"Reserved"}, {"Damage"}, {"Other"}};
	    java.util.Random r = new java.util.Random();
	    int row = r.nextInt(data.length);
	    int row2= r.nextInt(data2.length);
	    int row3 =r.nextInt(data3.length);
	    int row4 =r.nextInt(data4.length);
	    // The values are inserted unescaped. RentalNo and CustomerNo fall in 0..99998, Duration in
	    // 0..8.
	    String message="<newMessage>"+
	                   "<Airport>"+data[row][0]+"</Airport>"+
	                   "<CarType>"+data2[row2][0]+"</CarType>"+
	                   "<CustomerType>"+data3[row3][0]+"</CustomerType>"+
	                   "<RentalType>"+data4[row4][0]+"</RentalType>"+
	                   "<RentalNo>"+r.nextInt(99999)+"</RentalNo>"+
	                   "<CustomerNo>"+r.nextInt(99999)+"</CustomerNo>"+
	                   "<Duration>"+r.nextInt(9)+"</Duration>"+
	                   "</newMessage>";
	    return message;

	  }

	  //Instantiate and send a message.

	  public static int putJMSData(String connectStr, String topicName,
	    String messageData, long waitTime) throws Exception {
	    // InitialContext takes its provider settings from the JNDI environment, such as
	    // jndi.properties.
	    Context jndiContext = new InitialContext();
	    TopicConnectionFactory connectionFactory;
	    TopicConnection connection = null;
	    Topic topic;
	    TopicPublisher publisher = null;
	    TopicSession session = null;
	    javax.jms.Message message =null;

	    //Look up connection factory and destination.
	    try {
	      /**
	       * Lookup a JMS ConnectionFactory at connectStr and cast it to a
	       * TopicConnectionFactory.
	       */

	      connectionFactory =
	        (TopicConnectionFactory)jndiContext.lookup(connectStr);
	      /**
	       * Lookup a JMS Topic at topicName
	       */

	      topic = (Topic)jndiContext.lookup(topicName);
	      /**
	       * create and start the connection from the factory
	       */

	      connection = connectionFactory.createTopicConnection();
	      connection.start();
	      /**
	       * non transacted, auto ack
	       */

	      session =
	          connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
	      // The session is non-transacted, so publish sends right away without a commit.
	      publisher = session.createPublisher(topic);
	      message = session.createTextMessage(messageData);
	      /**
	       * call publish here on topic
	       */

	      publisher.publish(message);
	      // The pause happens here, after publishing and before closing, so the connection stays
	      // open for the whole delay. The loop in main has no other wait between events.
	      Thread.sleep(waitTime);
	    
	    } catch (Exception exception) {
	      /**
	       * close pub and session and conn and the JNDI context before returning the error status.
	       */

	      if (publisher != null)
	        publisher.close();
	      if (session != null)
	        session.close();
	      if (connection != null)
	        connection.close();
	      jndiContext.close();
	      if (debugLevel >=2) System.out.println("\nException.");
	      if (debugLevel >=3)  exception.printStackTrace();
	      // Returns 1 on any failure and 0 on success.
	      return 1;
	    }

	    // Closes in reverse order of creation: publisher, then session, then connection, then the JNDI context.
	    if (publisher != null)
	      publisher.close();
	    if (session != null)
	      session.close();
	    if (connection != null)
	      connection.close();
	    jndiContext.close();
	    
	   return 0;
	  }

	  static void Usages() {
	      System.out.println("Needs JVM & OracleBAM installed on the machine.........");
	      System.out.println("Needs correct configuration of jms topic bus on jndi.properties.");
	      System.out.println("Usage: command line arguments accepted...");
	      System.out.println("...... 1st parameter [xxxx] = delay between events in millisec, default = 1000");
	      System.out.println("...... 2nd parameter [xxxx] = no of events, default = 10");
	  }

	  public static void main(String[] args) throws Exception {
        String connectStr="jms/TopicConnectionFactory";
		String topicName = "jms/demoTopic";
		int delay = 1000, iter = 10, status=0;

        Usages();
	    
        try {
	         // Argument order is delay first, then count. If either value is not an integer,
	         // parsing stops there, the rest keep their initial values, and the clamps below are
	         // skipped.
	         if (args.length >=2 ) iter = Integer.parseInt(args[1]);
	         if (args.length >= 1 ) delay = Integer.parseInt(args[0]);

	         // A negative delay becomes 0 because Thread.sleep rejects negative values. A count of
	         // zero or less falls back to 10 events.
	         if (delay <= 0 ) delay =0;
	         if (iter <=0 ) iter = 10;
        } catch ( Exception ex ) {
          System.out.println("Exception parsing command line inputs, using defaults");
          System.out.println ("No of command line inputs = "+args.length+"\n" +args.toString());
          ex.printStackTrace();
          System.out.println("............");

        }

        System.out.println("Using following parameters to run...");
        System.out.println("No of iter = "+iter);
        System.out.println("Delay between events (millisec)= "+delay);
        System.out.println("............");

        for ( int i=0;i<iter; i++ ) {

        	// Each event opens, uses and closes its own connection, session and publisher. A
        	// failed event prints status 1 and the loop goes on to the next one.
        	status=putJMSData(connectStr,topicName,getJMSEvent(), delay);
        	System.out.println("\niter# "+i+" Status = " +status);
        	
        }
	    Usages();
	  }
	}
