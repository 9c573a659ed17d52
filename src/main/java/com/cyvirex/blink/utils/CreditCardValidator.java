package com.cyvirex.blink.utils;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreditCardValidator {

	public static enum CreditCards {
		VISA("Visa"), MASTERCARD("MasterCard"), AMEX("Amex"), DISCOVER("Discover"), DINERS("Diners Club"), JCB("JCB"), INVALID("Invalid");
		private String type;
		private CreditCards(String type) {
			this.type = type;
		}
		public String getType() {
			return type;
		}
	};

	/**
	 * Indexed by CreditCards ordinal, so the order must stay VISA, MASTERCARD, AMEX, DISCOVER,
	 * DINERS, JCB to match the enum.
	 */
	private static final String[] messages = { 
		"Not a valid number for Visa.",
		"Not a valid number for MasterCard.",
		"Not a valid number for American Express.",
		"Not a valid number for Discover.",
		"Not a valid number for Diner's Club",
		"Not a valid number for JCB" 
	};

	private String message = null;
	private CreditCards cardType = CreditCards.INVALID;
	private boolean isValidCreditCardNumber = false;

	
	public String getMessage() {
		return message;
	}
	private void setMessage(String message) {
		this.message = message;
	}
	public CreditCards getCardType() {
		return cardType;
	}
	private void setCardType(CreditCards cardType) {
		this.cardType = cardType;
	}
	public boolean isValidCreditCardNumber() {
		return isValidCreditCardNumber;
	}
	private void setIsValidCreditCardNumber(boolean isValidCreditCardNumber) {
		this.isValidCreditCardNumber = isValidCreditCardNumber;
	}

	/**
	 * Results are kept in fields, so one instance reports only the last number checked. A null
	 * number throws on replaceAll.
	 */
	public void validateCardNumber(String cardNumber){
		AppUtils.showLog("validateCardNumber", "" + cardNumber, Log.VERBOSE);
		CreditCards cardType = CreditCards.INVALID;
		// Whitespace is removed before the card patterns run, so "4111 1111 1111 1111" is matched
		// as sixteen digits.
		cardNumber = cardNumber.replaceAll("\\s", "");
		/* Credit card number validation */
		Pattern visaRegEx = Pattern.compile("^4[0-9]{12}(?:[0-9]{3})?$");
		Pattern masterCardRegEx = Pattern.compile("^5[1-5][0-9]{14}$");
		Pattern amexRegEx = Pattern.compile("^3[47][0-9]{13}$");
		Pattern DinersClubRegEx = Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{11}$");
		Pattern discoverRegEx = Pattern.compile("^6(?:011|5[0-9]{2})[0-9]{12}$");
		Pattern jcbRegEx = Pattern.compile("^(?:2131|1800|35\\d{3})\\d{11}$");
		
		// The first matching pattern wins; a number matching none stays INVALID and is still
		// checked below.
		if (visaRegEx.matcher(cardNumber).find()) cardType = CreditCards.VISA;
		else if (masterCardRegEx.matcher(cardNumber).find()) cardType = CreditCards.MASTERCARD;
		else if (amexRegEx.matcher(cardNumber).find()) cardType = CreditCards.AMEX;
		else if (DinersClubRegEx.matcher(cardNumber).find()) cardType = CreditCards.DINERS;
		else if (discoverRegEx.matcher(cardNumber).find()) cardType = CreditCards.DISCOVER;
		else if (jcbRegEx.matcher(cardNumber).find()) cardType = CreditCards.JCB;
		
		boolean isValidCard = isCreditCardValid(cardNumber, cardType);
		setIsValidCreditCardNumber(isValidCard);
		
		// The card type is exposed only when the full check passes; otherwise it reads INVALID.
		if(isValidCard)
			setCardType(cardType);
		else
			setCardType(CreditCards.INVALID);

	}

	/**
	 * Validates the given credit card number, using the given card type
	 * checking appropriate Regex for the card
	 */
	private boolean isCreditCardValid(String text, CreditCards cardType) {
		AppUtils.showLog("isCreditCardValid", "" + cardType, Log.VERBOSE);
		try {
			/* Should not be blank */
			if (text.equals("")){
				message = "Field cannnot be blank.";
				return false;
			}

			/* Characters other than digits, whitespace, . and - will be considered invalid */
			Pattern allRegEx = Pattern.compile("[^\\d\\s.-]");
			Matcher matcher = allRegEx.matcher(text);
			if (matcher.find()){
				/* if the text has characters other than digits, white space, . and - */
				message = "Credit card number can only contain numbers,spaces, \"-\",and \".\"";
				return false;
			}

			/* The error message will be card specific. Set w.r.t. the card type */
			setMessage(messages[cardType.ordinal()]);

			/* Remove all unwanted characters like white spaces . and - to generalize the pattern matching. */
			allRegEx = Pattern.compile("[\\s.-]");
			matcher = allRegEx.matcher(text);
			text = matcher.replaceAll("");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		/* call the private function to validate further down */
		return validate(text, cardType);
	}


	/**
	 * Validates the given credit card number, using the given card type
	 * checking length for the card
	 */
	private boolean validate(String text, CreditCards cardType) {

		// Anything shorter than 12 digits fails before any per-card length or prefix check.
		if (text == null || text.length() < 12) return false;

		/* check for valid credit cards */
		switch (cardType) {
		case MASTERCARD:
			if (!(text.length() == 16 && (Integer.parseInt(text.substring(0, 2)) >= 51 && Integer.parseInt(text.substring(0, 2)) <= 55)))
				return false;
			break;
		case VISA:
			// Only 13 or 16 digits pass here, even though the Visa pattern above also allows 16
			// digits after the leading 4.
			if (!((text.length() == 13 || text.length() == 16) && Integer.parseInt(text.substring(0, 1)) == 4)) return false;
			break;
		case AMEX:
			if (!(text.length() == 15 && (Integer.parseInt(text.substring(0, 2)) == 34 || Integer.parseInt(text.substring(0, 2)) == 37)))
				return false;
			break;
		case DISCOVER:
			if (!(text.length() == 16 && (Integer.parseInt(text.substring(0, 4)) == 6011 || Integer.parseInt(text.substring(0, 2)) == 65))) return false;
			break;
		case DINERS:
			if (!(text.length() == 14
			&& (Integer.parseInt(text.substring(0, 2)) == 36 || Integer.parseInt(text.substring(0, 2)) == 38 || Integer
			.parseInt(text.substring(0, 3)) >= 300 && Integer.parseInt(text.substring(0, 3)) <= 305)))
				return false;
			break;
		default:
			break;
		}

		/* apply the luhn's test */
		return luhnValidate(text);
	}

	
	/**
	 *  Validates the given credit card number using the Luhn algorithm
	 */
	private boolean luhnValidate(String numberString) {
		AppUtils.showLog("CreditCard", "Validate using Luhn algorithm");
		int sum = 0;

		char numArray[] = numberString.toCharArray();
		int[] numArrayInt = new int[numArray.length];
		for(int i=0;i<numArray.length;i++) {
			// Assumes digits only; a letter would map to a value of 10 or more and skew the sum.
			numArrayInt[i] = Character.getNumericValue(numArray[i]);
		}

		// Doubles every second digit starting from the second-to-last, moving left. Example
		// "79927398713": doubled digits give 2, 7, 6, 4, 9, the total is 70, so it passes.
		for(int i=numArrayInt.length-2;i>-1;i=i-2) {
			numArrayInt[i] = numArrayInt[i]*2;
			if(numArrayInt[i]>9) {
				numArrayInt[i] -= 9;
			}
		}

		for (int i = 0; i < numArrayInt.length; i++) {
			sum = sum + numArrayInt[i];
		}
		
		AppUtils.showLog("CreditCard", "Total : " + sum);

		return ((sum % 10) == 0);
	}

}
