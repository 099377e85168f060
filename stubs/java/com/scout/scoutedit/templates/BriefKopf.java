package com.scout.scoutedit.templates;

/**
 * Stand-in for the letter head template of the closed ScoutEdit library: logo (a file URL or
 * null), the sender in one line and the recipient address, as HTML for ScoutEdit.
 */
public class BriefKopf
{
	private String name, empfaenger, logo, absender;

	public BriefKopf(String name, String art, String empfaenger, String logo, String absender)
	{
		this.name = name;
		this.empfaenger = empfaenger;
		this.logo = logo;
		this.absender = absender;
	}

	private static String html(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The letter head as HTML.
	 */
	public String html()
	{
		StringBuilder b = new StringBuilder("<div id=\"" + html(name) + "\">");
		if (logo != null)
		{
			b.append("<p align=\"right\"><img src=\"").append(html(logo)).append("\"></p>");
		}
		b.append("<p><font size=\"2\">").append(html(absender.trim()).replace("\n", " - ")).append("</font></p>");
		b.append("<p>").append(html(empfaenger.trim()).replace("\n", "<br>")).append("</p></div>");
		return b.toString();
	}
}
