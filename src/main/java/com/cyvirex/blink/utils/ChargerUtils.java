/*
 * Defines enums that map charger, account, registration and filter choices to numeric or string
 * codes. The int-valued enums carry codes starting at 1 rather than their ordinals, so value() is
 * what must be sent or saved. REG_MEDIA can turn a code back into a constant, and CHARGER and
 * CHARGER_STATE can turn a string back into a constant by case-insensitive match.
 */
package com.cyvirex.blink.utils;

public class ChargerUtils {

	public static enum CHARGER_TYPE {
		
		/**
		 * Codes come from value(), so LEVEL2.value() is 1 while LEVEL2.ordinal() is 0; reordering
		 * the constants keeps the codes but changes the ordinals.
		 */
		LEVEL2(1), DCFC(2), OTHER(3); 
		
		  private int value;
		  private CHARGER_TYPE(int value) {
		        this.value = value;
		  }
		  public int value(){
		      return value;
		  }
		 
	}
	
	public static enum CHARGER_STATUS {
		
		READY(1), BUSY(2), RESTRICTED(3), UNAVAILABLE(4);
		
		  private int value;
		  private CHARGER_STATUS(int value) {
		        this.value = value;
		  }
		  public int value(){
		      return value;
		  }
		 
	}
	
	public static enum BLINK_CARD_STATUS {
		
		CRARGING(1), IDLE(2);
		
		  private int value;
		  private BLINK_CARD_STATUS(int value) {
		        this.value = value;
		  }
		  public int value(){
		      return value;
		  }
		 
	}
	
	public static enum ACCESS_TYPE {
		
		PRIVATE(1), PUBLIC(2);
		
		  private int value;
		  private ACCESS_TYPE(int value) {
		        this.value = value;
		  }
		  public int value(){
		      return value;
		  }
		 
	}
	
	public static enum REG_MEDIA {
		
		BN(1), FB(2), TW(3);
		
		  private int value;
		  private REG_MEDIA(int value) {
		        this.value = value;
		  }
		  public int value(){
		      return value;
		  }
		  
		  /**
		   * Linear search over the constants; an unknown code such as 7 falls back to BN rather
		   * than null, so a bad code looks the same as a real BN.
		   */
		  public static REG_MEDIA get(int val){
			  for(REG_MEDIA m : REG_MEDIA.values()){
				  if(m.value == val)
					  return m;
			  }
			  return REG_MEDIA.BN;
		  }
		 
	}
	
	public static enum ACCOUNT_TYPE {
		
		PIONEER(1), BASIC(2), GUEST(3);
		
		  private int value;
		  private ACCOUNT_TYPE(int value) {
		        this.value = value;
		  }
		  public int value(){
		      return value;
		  }
		 
	}
	
	public static enum CHARGER {
		LEVEL2("2"), DCFC("DCFAST"), FAVORITES("Favorites"),OTHER("Other");
		private String type;
		private CHARGER(String type){
			this.type = type;
		}
		public String getType(){
			return type;
		}
		/**
		 * Matches ignoring case, so "dcfast" gives DCFC and "2" gives LEVEL2; null or an unmatched
		 * string such as "3" returns null.
		 */
		public static CHARGER fromString(String text) {
			if (text != null) {
				for (CHARGER b : CHARGER.values()) {
					if (text.equalsIgnoreCase(b.type)) {
						return b;
					}
				}
			}
			return null;
		}
		
	};
	
	public static enum AVAILIBILITY {
		/**
		 * The _RB constants and RESTRICTED carry the same strings as AVAILIBILITY_RADIOBUTTON, so
		 * one string can name a constant in either enum.
		 */
		ALL("All"), READY("Ready"), BUSY("Busy"),ALL_RB("ALL_RB"),READY_RB("READY_RB"),BUSY_RB("BUSY_RB"),RESTRICTED("Restricted");
		private String availibility;
		private AVAILIBILITY(String availibility){
			this.availibility = availibility;
		}
		public String getavailibility(){
			return availibility;
		}
	};

	public static enum AVAILIBILITY_RADIOBUTTON {
		ALL_RB("ALL_RB"),READY_RB("READY_RB"),BUSY_RB("BUSY_RB"),RESTRICTED("Restricted");
		private String availabilityRb;
		private AVAILIBILITY_RADIOBUTTON(String availabilityRb){
			this.availabilityRb = availabilityRb;
		}
		public String getavailibility(){
			return availabilityRb;
		}
	};

	public static enum ORDER_TYPE {
		LOCATION("Location"), INCARD("InCard"), INCARD_GARAGE("InCardGarage"), VEHICLE("Vehicle"), CHARGER("Charger"), ROUTE("Route"),BLINKLOCATION("BlinkLocation");
		private String orderType;
		private ORDER_TYPE(String type){
			this.orderType = type;
		}
		public String getValue(){
			return orderType;
		}
	}
	
	public static enum PUSH_TYPE {
		CHARGER_READY("ready"), BATTERY_FULL("full"), CHARGING_COPLETE("complete");
		private String pushType;
		private PUSH_TYPE(String pushType){
			this.pushType = pushType;
		}
		public String getValue(){
			return pushType;
		}
	}
	
	public static enum CHARGER_STATE{
		AVAIL("AVAIL"),READY("READY"),INUSE("INUSE"),OFFLINE("OFFLINE");
		
		private String state;
		private CHARGER_STATE(String state){
			this.state = state;
		}
		
		public String getState(){
			return state;
		}
		
		/**
		 * Same lookup rule as CHARGER.fromString: case-insensitive on the state string, null for
		 * null or no match, so "inuse" gives INUSE.
		 */
		public static CHARGER_STATE fromString(String text) {
			if (text != null) {
				for (CHARGER_STATE b : CHARGER_STATE.values()) {
					if (text.equalsIgnoreCase(b.state)) {
						return b;
					}
				}
			}
			return null;
		}
	}
}
