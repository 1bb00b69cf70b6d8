package com.example.danial.konkurapp_wratm;

/* One item of the RSS feed */
public class New {
	final String title, pubDate, link;

	public New(String title, String pubDate, String link) {
		this.title = title;
		this.pubDate = pubDate;
		this.link = link;
	}

	public String getLink() {
		return link;
	}
}
