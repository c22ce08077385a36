/*
 * Computes today's sunrise and sunset for a given longitude and latitude and exposes them as hour
 * and minute fields. setLongiLati numbers the current day from the start of 2000 and runs
 * SunRiset, which calls Sun_RA_dec, which calls Sunpos. Each stage writes its outputs into the
 * shared fields (sr, lon, sRA, sdec, start, end) through the setters, and the next stage reads
 * those fields. The UT results are then split into hours and minutes shifted to UTC+8.
 */
package com.solmevex.ztq.control.tool;

import android.text.format.Time;

public class SunTimeTool {
	private static SunTimeTool instance = null;
	/**
	 * Intermediate results shared between the calculation stages; start and end are the UT rise
	 * and set hours read back by setLongiLati.
	 */
	private Double start = 0.0, end = 0.0, sRA = 0.0, sdec = 0.0, sr = 0.0,
			lon = 0.0;
	private SunTimeResult mResult = new SunTimeResult();
	private Double Inv360 = (1.0 / 360.0), Radge = (180.0 / Math.PI),
			Degrad = (Math.PI / 180.0);

	public static SunTimeTool getInstance() {
		if (instance == null)
			instance = new SunTimeTool();
		return instance;
	}

	public void setLongiLati(Double longi, Double lati) {
		long d = getDay();
		// The -35/60 degree altitude is the horizon used, and upper_limb 1 lowers it further by
		// the sun's apparent radius; the values read back come from the start and end fields that
		// SunRiset rewrites.
		SunRiset(d, longi, lati, -35.0 / 60.0, 1, start, end);
		mResult.riseHour = toHour(start);
		mResult.riseMinute = toMinute(start);
		mResult.setHour = toHour(end);
		mResult.setMinute = toMinute(end);
	}

	public SunTimeResult getResult() {
		return mResult;
	}

	private long getDay() {
		Time time = new Time();
		time.set(1, 1, 2000);

		Time timeNow = new Time();
		timeNow.setToNow();
		// Day 1 is 1 January 2000: whole years times 365, plus leap days counted by the Gregorian
		// rule on year-1, plus the 0-based yearDay plus 1; for 1 January 2001 that is 365 + (485 -
		// 484) + 0 + 1 = 367.
		int y = timeNow.year - 1, y0 = time.year - 1;
		long day = (timeNow.year - time.year) * 365
				+ (y / 4 - y / 100 + y / 400) - (y0 / 4 - y0 / 100 + y0 / 400)
				+ timeNow.yearDay + 1;
		return day;
	}

	// UT hours to UTC+8 hours
	private int toHour(Double timeOfUtSun) {
		// Floors, then adds 8; for example 5.4 UT gives 13.
		int hour = (int) Math.floor(timeOfUtSun);
		hour += 8;
		return hour;
	}

	private int toMinute(Double timeOfUtSun) {
		int hour = (int) Math.floor(timeOfUtSun);
		Double sub = timeOfUtSun - hour;
		hour += 8;
		// Truncates the fractional hour to whole minutes; for example 5.75 gives 45.
		int minute = (int) (Math.floor(sub * 60));
		return minute;
	}

	// sun's ecliptic longitude and distance, stored in lon and sr
	private void Sunpos(Double d, Double lon, Double r) {
		Double M, w, e, E, x, y, v;
		// Mean anomaly, perihelion and eccentricity grow linearly with d; E applies one correction
		// to M, and x, y give the orbital distance r and the true anomaly v.
		M = Revolution(356.047 + 0.9856002585 * d);
		w = 282.9404 + 4.70935E-5 * d;
		e = 0.016709 - 1.151E-9 * d;
		E = M + e * Radge * Sind(M) * (1.0 + e * Cosd(M));
		x = Cosd(E) - e;
		y = Math.sqrt(1.0 - e * e) * Sind(E);
		r = Math.sqrt(x * x + y * y);
		setSr(r);
		v = Atan2d(y, x);
		lon = v + w;
		setLon(lon);
		if (lon >= 360.0)
			setLon(lon - 360.0);
	}

	// sun's right ascension and declination, stored in sRA and sdec
	private void Sun_RA_dec(Double d, Double RA, Double dec, Double r) {
		Double obl_ecl, x, y, z;
		// Sunpos fills the lon and sr fields read on the next lines; the RA, dec and r arguments
		// carry nothing back.
		Sunpos(d, lon, r);
		x = sr * Cosd(lon);
		y = sr * Sind(lon);
		obl_ecl = 23.4393 - 3.563E-7 * d;
		// Rotates the ecliptic y by the obliquity to get equatorial y and z.
		z = y * Sind(obl_ecl);
		y = y * Cosd(obl_ecl);
		setsRA(Atan2d(y, x));
		setSdec(Atan2d(z, Math.sqrt(x * x + y * y)));
	}

	private int SunRiset(long day, Double lon, Double lat, Double altit,
			int upper_limb, Double trise, Double tset) {
		Double d, sidtime;

		Double t, tsouth, sradius, cost;
		int rc = 0;
		// Moves d to local noon: half a day on, minus the longitude as a fraction of a day.
		d = day + 0.5 - lon / 360.0;
		sidtime = Revolution(GMST0(d) + 180.0 + lon);
		Sun_RA_dec(d, sRA, sdec, sr);
		// UT hour of transit: sidereal time minus RA, brought into -180..180 degrees, at 15
		// degrees per hour.
		tsouth = 12.0 - Rev180(sidtime - sRA) / 15.0;
		sradius = 0.2666 / sr;
		if (upper_limb != 0)
			altit = altit - sradius;
		// Cosine of the hour angle at which the sun reaches altit; at 1 or more rc is -1 and t is
		// 0, so start equals end equals tsouth; at -1 or less rc is 1 and t is 12.
		cost = (Sind(altit) - Sind(lat) * Sind(sdec)) / (Cosd(lat) * Cosd(sdec));
		if (cost >= 1.0) {
			rc = -1;
			t = 0.0;
		} else if (cost <= -1.0) {
			rc = 1;
			t = 12.0;
		} else {
			t = Acosd(cost) / 15.0;
		}
		setStart(tsouth - t);
		setEnd(tsouth + t);
		return rc;
	}

	private Double Revolution(Double x) {
		// Maps into [0, 360): 370 gives 10, -10 gives 350.
		x = x - 360.0 * Math.floor(x * Inv360);
		return x;
	}

	private Double Rev180(Double x) {
		// Maps into [-180, 180): 190 gives -170.
		x = x - 360.0 * Math.floor(x * Inv360 + 0.5);
		return x;
	}

	private Double GMST0(Double d) {
		Double sidtim0 = Revolution(818.9874 + 0.985647352 * d);
		return sidtim0;
	}

	private Double Sind(Double x) {
		return Math.sin(x * Degrad);
	}

	private Double Cosd(Double x) {
		return Math.cos(x * Degrad);
	}

	private Double Acosd(Double x) {
		return Radge * Math.acos(x);
	}

	private Double Atan2d(Double y, Double x) {
		return Radge * Math.atan2(y, x);
	}

	private void setStart(Double start) {
		this.start = start;
	}

	private void setsRA(Double sRA) {
		this.sRA = sRA;
	}

	private void setSdec(Double sdec) {
		this.sdec = sdec;
	}

	private void setSr(Double sr) {
		this.sr = sr;
	}

	private void setLon(Double lon) {
		this.lon = lon;
	}

	private void setEnd(Double end) {
		this.end = end;
	}

	public static class SunTimeResult {
		public int riseHour = 0;
		public int riseMinute = 0;
		public int setHour = 0;
		public int setMinute = 0;
	}

}
