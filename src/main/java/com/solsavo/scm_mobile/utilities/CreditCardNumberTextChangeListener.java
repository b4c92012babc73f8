package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_mobile.R;

/**
 * Watches a card number field. As the number is typed it works out the card type from the number's
 * prefix, shows that type's icon in the icon TextView, sets the security code's length (4 digits
 * for American Express, 3 otherwise), and reports the type and whether the number is a valid card
 * number (the type's length and the Luhn check digit) to the subclass.
 */
public abstract class CreditCardNumberTextChangeListener {

	private static final String VISA = "Visa";
	private static final String MASTERCARD = "MasterCard";
	private static final String AMERICAN_EXPRESS = "American Express";
	private static final String DISCOVER = "Discover";

	private Context context;
	private EditText et_cardnumber;
	private TextView iv_cardname;
	private EditText et_securitycode;

	public CreditCardNumberTextChangeListener(Context context, EditText et_cardnumber, TextView iv_cardname,
			EditText et_securitycode) {
		this.context = context;
		this.et_cardnumber = et_cardnumber;
		this.iv_cardname = iv_cardname;
		this.et_securitycode = et_securitycode;
	}

	/**
	 * Called after every change of the number with its validity.
	 */
	public abstract void onValidCardChange(boolean isValid);

	/**
	 * Called after every change of the number with the type name ("Visa", "MasterCard",
	 * "American Express", "Discover"), or "" when the prefix matches none.
	 */
	public abstract void onCardTypeChange(String cardType);

	public void startCardNumberTextChangeListener() {
		et_cardnumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Spaces typed between digit groups are ignored.
				String number = s.toString().replaceAll("\\s+", "");
				String cardType = getCardType(number);
				showCardType(cardType);
				onCardTypeChange(cardType);
				onValidCardChange(isValidCard(number, cardType));
			}
		});
	}

	private void showCardType(String cardType) {
		int icon = R.string.scm_card_icon;
		if (cardType.equals(VISA))
			icon = R.string.scm_cc_visa;
		else if (cardType.equals(MASTERCARD))
			icon = R.string.scm_cc_mastercard;
		else if (cardType.equals(AMERICAN_EXPRESS))
			icon = R.string.scm_cc_amex;
		else if (cardType.equals(DISCOVER))
			icon = R.string.scm_cc_discover;
		if (iv_cardname != null)
			iv_cardname.setText(context.getResources().getString(icon));
		if (et_securitycode != null)
			et_securitycode.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(cardType.equals(AMERICAN_EXPRESS) ? 4 : 3) });
	}

	/**
	 * Visa starts with 4; MasterCard with 51 to 55 or 2221 to 2720; American Express with 34 or 37;
	 * Discover with 6011, 644 to 649 or 65.
	 */
	private static String getCardType(String number) {
		if (!number.matches("\\d+"))
			return "";
		if (number.startsWith("4"))
			return VISA;
		if (number.startsWith("34") || number.startsWith("37"))
			return AMERICAN_EXPRESS;
		if (prefixBetween(number, 2, 51, 55) || prefixBetween(number, 4, 2221, 2720))
			return MASTERCARD;
		if (number.startsWith("6011") || number.startsWith("65") || prefixBetween(number, 3, 644, 649))
			return DISCOVER;
		return "";
	}

	private static boolean prefixBetween(String number, int digits, int low, int high) {
		if (number.length() < digits)
			return false;
		int prefix = Integer.parseInt(number.substring(0, digits));
		return prefix >= low && prefix <= high;
	}

	/**
	 * American Express numbers have 15 digits, Visa 16 or 19, the others 16; the last digit must
	 * be the Luhn check digit of the rest.
	 */
	private static boolean isValidCard(String number, String cardType) {
		if (cardType.equals(""))
			return false;
		int length = number.length();
		boolean lengthOk;
		if (cardType.equals(AMERICAN_EXPRESS))
			lengthOk = length == 15;
		else if (cardType.equals(VISA))
			lengthOk = length == 16 || length == 19;
		else
			lengthOk = length == 16;
		return lengthOk && passesLuhn(number);
	}

	/**
	 * From the rightmost digit, every second digit is doubled (less 9 when above 9); the sum of
	 * all digits must be a multiple of 10.
	 */
	private static boolean passesLuhn(String number) {
		int sum = 0;
		boolean doubleDigit = false;
		for (int i = number.length() - 1; i >= 0; i--) {
			int digit = number.charAt(i) - '0';
			if (doubleDigit) {
				digit *= 2;
				if (digit > 9)
					digit -= 9;
			}
			sum += digit;
			doubleDigit = !doubleDigit;
		}
		return sum % 10 == 0;
	}
}
