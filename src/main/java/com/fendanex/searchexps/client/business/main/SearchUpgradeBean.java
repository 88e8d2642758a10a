/*
 * Holds a courier search reply: a title and a list of couriers. Only the nested Courier is
 * Serializable, so single couriers can be passed between screens. Every courier field is a string,
 * including distance, rate and counts, so readers must parse them.
 */
package com.fendanex.searchexps.client.business.main;

import java.io.Serializable;
import java.util.List;

/**
 * 快递员查询结果
 */
public class SearchUpgradeBean {
	private String title;
	private List<Courier> courier;

	public String getTitle() {
		return title;
	}

	public List<Courier> getCourier() {
		return courier;
	}

	/**
	 * 快递员；position为"经度,纬度"，scope为"经度,纬度;经度,纬度;…"
	 */
	public static class Courier implements Serializable {
		/**
		 * Fixed so that a serialized Courier stays readable while the field set is unchanged.
		 */
		private static final long serialVersionUID = 1L;
		private String bm;
		private String name;
		private String company;
		private String mobile;
		private String agent;
		private String auth;
		private String photo;
		/**
		 * Longitude comes first, e.g. "116.31,39.98" is longitude 116.31 and latitude 39.98.
		 */
		private String position;
		/**
		 * A polygon given as vertices split by ";", e.g. "116.30,39.98;116.32,39.98;116.31,39.99"
		 * is a triangle.
		 */
		private String scope;
		private String distance;
		private String inPolygon;
		private String rate;
		private String shownum;
		private String tasknum;

		public String getBm() {
			return bm;
		}

		public String getName() {
			return name;
		}

		public String getCompany() {
			return company;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAgent() {
			return agent;
		}

		public String getAuth() {
			return auth;
		}

		public String getPhoto() {
			return photo;
		}

		public String getPosition() {
			return position;
		}

		public String getScope() {
			return scope;
		}

		public String getDistance() {
			return distance;
		}

		public String getInPolygon() {
			return inPolygon;
		}

		public String getRate() {
			return rate;
		}

		public String getShownum() {
			return shownum;
		}

		public String getTasknum() {
			return tasknum;
		}
	}
}
