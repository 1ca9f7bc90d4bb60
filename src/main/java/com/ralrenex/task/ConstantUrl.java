package com.ralrenex.task;

/**
 * Holds the shared web service endpoint address.
 */
public class ConstantUrl {

	/**
	 * The system property ralrenex.url points the app at another server, such as the stand-in on
	 * this machine.
	 */
	 public static String url =System.getProperty("ralrenex.url", "https://ralrenex.com/SMMService/webservice.php");

}
