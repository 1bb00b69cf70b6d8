package com.example.danial.konkurapp_wratm;

import java.util.Calendar;

public class Utilities {

	/* Today's date in the Solar Hijri (Shamsi) calendar, as year/month/day */
	public static String getCurrentShamsidate() {
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
		int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
		int leapYear = month > 1 ? year + 1 : year; // the year whose Feb 29 is already behind
		// days since the Shamsi epoch, counted in the Gregorian calendar
		long days = 355666 + 365L * year + (leapYear + 3) / 4 - (leapYear + 99) / 100 + (leapYear + 399) / 400
				+ daysBeforeMonth[month] + day;
		// the Shamsi calendar repeats its leap years every 33 years (12053 days)
		long shamsiYear = -1595 + 33 * (days / 12053);
		days %= 12053;
		shamsiYear += 4 * (days / 1461);
		days %= 1461;
		if (days > 365) {
			shamsiYear += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		// the first six months have 31 days, the others 30 (Esfand 29 or 30)
		long shamsiMonth = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
		long shamsiDay = 1 + (days < 186 ? days % 31 : (days - 186) % 30);
		return shamsiYear + "/" + shamsiMonth + "/" + shamsiDay;
	}
}
