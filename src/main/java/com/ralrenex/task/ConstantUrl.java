package com.ralrenex.task;

/**
 * Holds the shared web service endpoint address.
 */
public class ConstantUrl {

	 public static String url ="https://ralrenex.com/SMMService/webservice.php";

}
