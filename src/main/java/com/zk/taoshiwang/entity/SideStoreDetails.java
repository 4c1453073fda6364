/*
 * Holds a store detail reply: status, error code, message and one Data. Data pairs a BasicInfos
 * record, holding the store's name, logo, opening status, opening time ranges, address, scope,
 * phone, three scores, a PSNum count, coordinates and type, with a list of CarryTypes values.
 * Every nested class is a non-static inner class, so each instance belongs to the instance that
 * encloses it.
 */
package com.zk.taoshiwang.entity;

import java.util.List;

public class SideStoreDetails {

	private String status;
	private String errcode;
	private String msg;
	private Data data;

	public String getStatus() {
		return status;
	}

	public String getErrcode() {
		return errcode;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public class Data {

		private BasicInfos BasicInfos;
		private List<CarryTypes> CarryTypes;

		public BasicInfos getBasicInfos() {
			return BasicInfos;
		}

		public List<CarryTypes> getCarryTypes() {
			return CarryTypes;
		}

		public class BasicInfos {

			private String StoreName;
			private String AppLogo;
			private String YYStatus;
			/**
			 * Several opening ranges are allowed, one YYTime each.
			 */
			private List<YYTime> YYTime;
			private String Address;
			private String MainScope;
			private String ServiceTel;
			private String ProductScore;
			private String DeliveryScore;
			private String ServiceScore;
			private String PSNum;
			/**
			 * Coordinates are strings here, unlike the doubles in ProviderList.
			 */
			private String LocalX;
			private String LocalY;
			private String ProvType;

			public String getStoreName() {
				return StoreName;
			}

			public String getAppLogo() {
				return AppLogo;
			}

			public String getYYStatus() {
				return YYStatus;
			}

			public List<YYTime> getYYTime() {
				return YYTime;
			}

			public String getAddress() {
				return Address;
			}

			public String getMainScope() {
				return MainScope;
			}

			public String getServiceTel() {
				return ServiceTel;
			}

			public String getProductScore() {
				return ProductScore;
			}

			public String getDeliveryScore() {
				return DeliveryScore;
			}

			public String getServiceScore() {
				return ServiceScore;
			}

			public String getPSNum() {
				return PSNum;
			}

			public String getLocalX() {
				return LocalX;
			}

			public String getLocalY() {
				return LocalY;
			}

			public String getProvType() {
				return ProvType;
			}

			/**
			 * One opening range as begin hour and minute and end hour and minute, all strings,
			 * plus its own ID; nothing here checks that the end follows the begin.
			 */
			public class YYTime {

				private String bHour;
				private String bMin;
				private String eHour;
				private String eMin;
				private String YYTimeID;

				public String getbHour() {
					return bHour;
				}

				public String getbMin() {
					return bMin;
				}

				public String geteHour() {
					return eHour;
				}

				public String geteMin() {
					return eMin;
				}

				public String getYYTimeID() {
					return YYTimeID;
				}
			}
		}

		/**
		 * Each entry carries only a single Value string.
		 */
		public class CarryTypes {

			private String Value;

			public String getValue() {
				return Value;
			}
		}
	}
}
