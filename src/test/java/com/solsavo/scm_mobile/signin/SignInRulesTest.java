/*
 * Plain JUnit tests, run without the Android runner, of the validators and the registration form
 * parser. The five PasswordValidatorDynamic flags switch rules on. These cases show that the first
 * flag is the length rule, 8 to 15 characters, and that with all flags on a capital, a small
 * letter, a digit and a symbol are each needed. The parser test reads the GetRegistrationFormMob
 * reply into pages, controls and questions, then checks that empty or broken replies leave its
 * lists empty.
 */
package com.solsavo.scm_mobile.signin;

import com.solsavo.scm_mobile.Handler.RegistrationStep1Dynamic_Parser;
import com.solsavo.scm_mobile.dataset.ControlType_dataset;
import com.solsavo.scm_mobile.utilities.PasswordValidatorDynamic;
import com.solsavo.scm_mobile.utilities.UserIdValidator;
import com.solsavo.standin.StandInServer;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules sign-in and registration rest on: the password and user-id rules, the registration form. */
public class SignInRulesTest {

	@Test
	public void thePasswordRulesAreTheOnesTheServerSwitchesOn() {
		PasswordValidatorDynamic all = new PasswordValidatorDynamic(true, true, true, true, true);
		assertTrue(all.validate("Newuser@123"));
		assertTrue(all.validate("Newuser@1234567")); // 15 characters
		assertFalse(all.validate("Newuser@12345678")); // 16
		assertFalse(all.validate("Nu@1"));
		assertFalse(all.validate("newuser@123")); // no capital
		assertFalse(all.validate("NEWUSER@123")); // no small letter
		assertFalse(all.validate("Newuser@abc")); // no digit

		PasswordValidatorDynamic lengthOnly = new PasswordValidatorDynamic(true, false, false, false, false);
		// With only the first flag on, length alone decides: 8 characters pass and 7 fail.
		assertTrue(lengthOnly.validate("abcdefgh"));
		assertFalse(lengthOnly.validate("abcdefg"));

		// For passwords, & counts as an unknown symbol while @ does not, and the empty string has
		// none.
		assertTrue(all.isUnknownSpecialCharExists("Newuser&123"));
		assertFalse(all.isUnknownSpecialCharExists("Newuser@123"));
		assertFalse(all.isUnknownSpecialCharExists(""));
	}

	@Test
	public void aPasswordNeedsARealSymbolAndPassesWithTheLengthRuleOff() {
		assertFalse(new PasswordValidatorDynamic(true, true, true, true, true).validate("Newuser1234")); // no symbol
		assertTrue(new PasswordValidatorDynamic(false, true, true, true, true).validate("Newuser@123"));
	}

	@Test
	public void theUserIdRule() {
		UserIdValidator ids = new UserIdValidator();
		assertTrue(ids.validate("jordan_01"));
		assertFalse(ids.validate("JORDAN_01")); // needs a lower-case letter
		assertFalse(ids.validate("jordan")); // needs a digit
		assertFalse(ids.validate("jo_1")); // 6 to 30 characters
		assertFalse(ids.validate("jordan 01")); // no spaces

		// The user-id validator accepts a different set of symbols: & passes, + does not.
		assertFalse(ids.isUnknownSpecialCharExists("jordan&01"));
		assertTrue(ids.isUnknownSpecialCharExists("jordan+01"));
	}

	@Test
	public void theRegistrationFormIsReadIntoPagesOfControlsWithTheirRules() {
		// This class has no StandIn rule, so the server is reset here to give the unchanged reply.
		StandInServer.reset();
		RegistrationStep1Dynamic_Parser parser = new RegistrationStep1Dynamic_Parser();
		parser.setParserObjIntoObj(StandInServer.reply("UserAccount", "GetRegistrationFormMob"));

		// There are two pages keyed by strings, and page 0 holds the five step-one controls; the
		// fourth is the password, with id 18 and a minimum of 8.
		assertEquals(2, parser.pagingList().size());
		List<ControlType_dataset> first = parser.pagingList().get("0");
		assertEquals(5, first.size());
		ControlType_dataset password = first.get(3);
		assertEquals(18, password.getControlId());
		assertEquals(8, password.getControlMinValidation());
		assertTrue(password.isControlIsMandatory());
		assertTrue(password.isPasswordUppercase());
		// There are seven controls across both pages and three security questions, and the
		// questions keep label keys such as Reg_Question_City.
		assertEquals(7, parser.fetchControlList().size());
		assertEquals(3, parser.fetchQuesList().size());
		assertEquals("Reg_Question_City", parser.fetchQuesList().get(1).getQuestion());

		// Empty text, an empty object, a null result and truncated JSON must each leave the
		// parser's lists empty.
		for (String broken : new String[] { "", "{}", "{\"GetRegistrationFormMobResult\": null}", "{\"GetRegistrationFormMobResult\": \"[1,\"}" }) {
			parser = new RegistrationStep1Dynamic_Parser();
			parser.setParserObjIntoObj(broken);
			assertTrue(broken, parser.pagingList().isEmpty());
			assertTrue(broken, parser.fetchControlList().isEmpty());
		}
	}
}
