package com.solsavo.scm_mobile.data;

import android.app.Application;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_mobile.R;
import com.solsavo.scm_mobile.StandIn;
import com.solsavo.scm_mobile.dataset.Labeldataset;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.webservices.WebServicesPost;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * DBHelper on a fresh install: it copies its asset, stores the server's labels as Splash_Screen
 * does, takes sign-in's changed words, and the next start reads them from the same file.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	@Rule
	public final StandIn standIn = new StandIn();

	@Test
	public void theCopiedAssetStoresTheLabelsAndKeepsThemForTheNextStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String key = app.getString(R.string.Common_OK);
		JSONArray labels = WebServicesPost.getDynamicLabels();
		JSONObject row = null;
		for (int i = 0; i < labels.length(); i++)
			if (labels.getJSONObject(i).getString("ControlId").equals(key))
				row = labels.getJSONObject(i);

		DBHelper db = DBHelper.getInstance(app);
		db.AddOrUpdateLabelTable(labels);

		assertTrue(app.getDatabasePath(DBHelper.SCM_DB).isFile());
		assertEquals(row.getString("ControlText"), db.getLabelText(key, "EN"));
		assertEquals("", db.getLabelText(key, "ES"));

		Labeldataset changed = new Labeldataset();
		changed.setControlGuId(row.getString("ControlGuId"));
		changed.setControlId(key);
		changed.setControlText("Okay");
		changed.setLanguageCode("EN");
		db.updateLabelTable(Collections.singletonList(changed));
		assertEquals("Okay", db.getLabelText(key, "EN"));

		// the next start: a new helper and an empty word cache, the same file
		db.close();
		ReflectionHelpers.setStaticField(DBHelper.class, "mInstance", null);
		((GlobalAccess) app).getControlTextMap().clear();
		assertEquals("Okay", DBHelper.getInstance(app).getLabelText(key, "EN"));
	}
}
