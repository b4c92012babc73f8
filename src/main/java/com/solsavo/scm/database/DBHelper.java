/*
 * Keeps the app's local SQLite store. It prepares the database file on first start, creates and
 * migrates the schema, and reads and writes label text, feature show/hide flags, field validation
 * rules, customers and addresses, usage ranges, and power, net power, water and gas usage series.
 * Callers reach it through the single instance from getInstance, whose constructor uses a saved
 * preference to choose between opening the existing file and copying a fresh one from the app
 * assets. Server JSON or dataset lists go into the Add, update and add*Table writers, and the get*
 * readers return strings, booleans or open cursors. Label text is mirrored in a shared
 * ConcurrentHashMap held by GlobalAccess: the label writers clear it, and getTagValue refills it
 * from the label table when it finds it empty.
 */
package com.solsavo.scm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.solsavo.npww.R;
import com.solsavo.scm_mobile.dataset.Labeldataset;
import com.solsavo.scm_mobile.dataset.NetUsagesDailydataset;
import com.solsavo.scm_mobile.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_mobile.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_mobile.dataset.UsageDailydataset;
import com.solsavo.scm_mobile.dataset.UsageHourlydataset;
import com.solsavo.scm_mobile.dataset.UsageMonthlydataset;
import com.solsavo.scm_mobile.dataset.UsageSeasonaldataset;
import com.solsavo.scm_mobile.dataset.UsagesRangeDataset;
import com.solsavo.scm_mobile.utilities.Constant;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton helper around one SQLite file. Because it extends SQLiteOpenHelper, the first
 * getReadableDatabase or getWritableDatabase call compares the file's stored schema version with
 * the one passed to super, and calls onCreate or onUpgrade when they differ.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBHelper";

	/**
	 * Starting value only. The constructor replaces it with the context's database path before
	 * copydatabase or opendatabase can read it.
	 */
	private static String DB_PATH = "/data/data/com.solsavo.npww/databases/";

	/**
	 * Serves both as the asset name that copydatabase streams from and as the database name given
	 * to SQLiteOpenHelper and deleteDatabase, so the bundled asset and the on-device file must
	 * share this name.
	 */
	public static final String SCM_DB = "susscmdb";

	/**
	 * Static handle that opendatabase opens directly and getMyWritableDatabase fills lazily; close
	 * nulls it. It is shared across the class, while most data methods below ignore it and ask the
	 * helper for getWritableDatabase or getReadableDatabase instead.
	 */
	private static SQLiteDatabase SCMDb;
	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static DBHelper mInstance = null;
	/**
	 * Used for preferences, asset access, deleting the database file and the string resources
	 * compared in getLabelText.
	 */
	private final Context context;
	/**
	 * Compared only with the PREVIOUS_DB_VERSION preference, to tell whether the asset copy has
	 * already run. The schema version that SQLiteOpenHelper tracks is the separate literal passed
	 * to super in the constructor.
	 */
	static final int DB_VERSION = 1;

	/**
	 * Fallback that copydatabase writes into the date preferences when Constant.apkCreationDate
	 * returns null or an empty string. A non-empty result overwrites this static, so later copies
	 * in the same process reuse that value.
	 */
	private static String apkcreationDate = "11/01/2018 10:52:14";

	int To_Insert_Method = 0;
	/**
	 * Preference key holding the DB_VERSION that was current when the asset copy last completed
	 * its preference write.
	 */
	private static final String PREVIOUS_DB_VERSION = "PREVIOUS_DB_VERSION";

	/* All TABLES */
	public final String SCM_LABEL_TABLE = "labeltable";
	/**
	 * Table names joined into the SQL strings below. onCreate, onUpgrade and the data methods all
	 * pick tables through these constants, and only the string reaches SQLite, so every place that
	 * touches a table must use the same constant.
	 */
	public final String SCM_CUSTOMER_TABLE = "customertable";
	public final String SCM_CUSTOMER_ADDRESS_TABLE = "customeraddresstable";
	public final String SCM_HIDESHOW_STATUS_TABLE = "hideshowstatustable";
	public final String SCM_VALIDATION_STATUS_TABLE = "validationstatustable";

	/**
	 * Usage tables come in families per meter kind and period (power, net power, water and gas,
	 * each with hourly, daily, monthly and seasonal variants), plus a per-minute power table.
	 */
	public final String SCM_USAGE_RANGE_TABLE = "usagerangetable";
	public final String SCM_USAGE_POWER_MINUTE_TABLE = "powerminutetable";
	public final String SCM_USAGE_POWER_HOURLY_TABLE = "powerhourlytable";
	public final String SCM_USAGE_POWER_DAILY_TABLE = "powerdailytable";
	public final String SCM_USAGE_POWER_MONTHLY_TABLE = "powermonthlytable";
	public final String SCM_USAGE_POWER_SEASONAL_TABLE = "powerseasonaltable";
	public final String SCM_USAGE_NETPOWER_HOURLY_TABLE = "netpowerhourlytable";
	public final String SCM_USAGE_NETPOWER_DAILY_TABLE = "netpowerdailytable";
	public final String SCM_USAGE_NETPOWER_MONTHLY_TABLE = "netpowermonthlytable";
	public final String SCM_USAGE_NETPOWER_SEASONAL_TABLE = "netpowerseasonaltable";
	public final String SCM_USAGE_WATER_HOURLY_TABLE = "waterhourlytable";
	public final String SCM_USAGE_WATER_DAILY_TABLE = "waterdailytable";
	public final String SCM_USAGE_WATER_MONTHLY_TABLE = "watermonthlytable";
	public final String SCM_USAGE_WATER_SEASONAL_TABLE = "waterseasonaltable";
	public final String SCM_USAGE_GAS_HOURLY_TABLE = "gashourlytable";
	public final String SCM_USAGE_GAS_DAILY_TABLE = "gasdailytable";
	public final String SCM_USAGE_GAS_MONTHLY_TABLE = "gasmonthlytable";
	public final String SCM_USAGE_GAS_SEASONAL_TABLE = "gasseasonaltable";

	public final String SCM_USAGE_GENERATION_LAST_TABLE = "generationlasttable";
	public final String SCM_USAGE_GENERATION_NEXT_TABLE = "generationnexttable";


	/* SCM LABEL TABLE COLUMNS */
	public final String SCM_LABEL_CONTROLGUID = "ControlGuId";
	/**
	 * ControlId joined to LanguageCode with a hyphen, as in "Login_Title-EN", is the key of the
	 * in-memory text map built by getTagValue and updateLabelTable. ControlGuId is the match key
	 * that updateLabelTable uses for its updates.
	 */
	public final String SCM_LABEL_CONTROLID = "ControlId";
	public final String SCM_LABEL_CONTROLPLACEHOLDER = "ControlPlaceHolder";
	public final String SCM_LABEL_CONTROLTEXT = "ControlText";
	public final String SCM_LABEL_CONTROLTITLE = "ControlTitle";
	public final String SCM_LABEL_LANGUAGECODE = "LanguageCode";
	public final String SCM_LABEL_MODULEGUID = "ModuleGuId";
	public final String SCM_LABEL_ERRORMESSAGE = "ErrorMessage";
	public final String SCM_LABEL_LASTUPDATED = "LastUpdated";

	/* SCM Customer TABLE COLUMNS */

	public final String SCM_CUSTOMER_ID = "custid";
	public final String SCM_CUSTOMER_NAME = "custname";

	/* SCM Customer Address TABLE COLUMNS */
	public final String SCM_CUSTOMERADDRESS_CUSTOMERID = "customerid";
	/**
	 * In the address table the account number is the INTEGER primary key. The foreign key on each
	 * usage and range table points that table's own account column at it.
	 */
	public final String SCM_CUSTOMERADDRESS_ID = "addressid";
	public final String SCM_CUSTOMERADDRESS_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_CUSTOMERADDRESS_ADDRESS = "address";

	/* SCM Usage Range TABLE COLUMNS */
	public final String SCM_RANGE_ACCOUNTNUMBER = "range_accountnumber";
	/**
	 * updaterangeTable matches stored rows on account, meter type, range type and unit type
	 * together. Those four are rewritten with the values they were matched on, so only the low and
	 * average columns actually change.
	 */
	public final String SCM_RANGE_METERTYPE = "metertype";
	public final String SCM_RANGE_RANGETYPE = "rangetype";
	public final String SCM_RANGE_UNITTYPE = "unittype";
	public final String SCM_RANGE_USAGE_LOW = "usagelow";
	public final String SCM_RANGE_USAGE_AVERAGE = "usageaverage";

	/* SCM POWERMINUTE TABLE COLUMNS */
	public final String SCM_POWERMINUTE_DATE = "date";
	/**
	 * The minute table has no value column, only hour, date, unit and account.
	 */
	public final String SCM_POWERMINUTE_HOUR = "hour";
	public final String SCM_POWERMINUTE_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERMINUTE_UNIT = "unit";

	/* SCM POWERHOURLY TABLE COLUMNS */
	public final String SCM_POWERHOURLY_DATE = "date";
	/**
	 * In the power tables the unit column decides which column carries the reading. The writers
	 * put the usage value in for unit 1 and the usage cost for unit 2, and the columns they skip
	 * stay NULL. The power writers never fill the generation columns.
	 */
	public final String SCM_POWERHOURLY_HOUR = "hour";
	public final String SCM_POWERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERHOURLY_UNIT = "unit";
	public final String SCM_POWERHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_POWERHOURLY_USAGECOST = "usagecost";
	public final String SCM_POWERHOURLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERHOURLY_GENERATIONCOST = "generationcost";

	/* SCM POWERDAILY TABLE COLUMNS */
	public final String SCM_POWERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_POWERDAILY_UNIT = "unit";
	public final String SCM_POWERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_POWERDAILY_USAGECOST = "usagecost";
	public final String SCM_POWERDAILY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERDAILY_GENERATIONCOST = "generationcost";

	/* SCM POWERMONTHLY TABLE COLUMNS */
	public final String SCM_POWERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERMONTHLY_YEAR = "year";
	public final String SCM_POWERMONTHLY_MONTH = "month";
	public final String SCM_POWERMONTHLY_UNIT = "unit";
	public final String SCM_POWERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_POWERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_POWERMONTHLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERMONTHLY_GENERATIONCOST = "generationcost";

	/* SCM POWERSEASONAL TABLE COLUMNS */
	public final String SCM_POWERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_POWERSEASONAL_SEASON = "season";
	public final String SCM_POWERSEASONAL_UNIT = "unit";
	public final String SCM_POWERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_POWERSEASONAL_USAGECOST = "usagecost";
	public final String SCM_POWERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_POWERSEASONAL_GENERATIONCOST = "generationcost";

	/* SCM NETPOWERHOURLY TABLE COLUMNS */
	public final String SCM_NETPOWERHOURLY_DATE = "date";
	/**
	 * Net power rows carry usage and generation side by side. Unit 1 fills the two value columns
	 * and unit 2 fills the two cost columns.
	 */
	public final String SCM_NETPOWERHOURLY_HOUR = "hour";
	public final String SCM_NETPOWERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERHOURLY_UNIT = "unit";
	public final String SCM_NETPOWERHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERHOURLY_USAGECOST = "usagecost";
	public final String SCM_NETPOWERHOURLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERHOURLY_GENERATIONCOST = "generationcost";

	/* SCM NETPOWERDAILY TABLE COLUMNS */
	public final String SCM_NETPOWERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_NETPOWERDAILY_UNIT = "unit";
	public final String SCM_NETPOWERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERDAILY_USAGECOST = "usagecost";
	public final String SCM_NETPOWERDAILY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERDAILY_GENERATIONCOST = "generationcost";

	/* SCM NETPOWERSEASONAL TABLE COLUMNS */
	public final String SCM_NETPOWERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERSEASONAL_SEASON = "season";
	public final String SCM_NETPOWERSEASONAL_UNIT = "unit";
	public final String SCM_NETPOWERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERSEASONAL_USAGECOST = "usagecost";
	public final String SCM_NETPOWERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERSEASONAL_GENERATIONCOST = "generationcost";

	/* SCM NETPOWERMONTHLY TABLE COLUMNS */
	public final String SCM_NETPOWERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_NETPOWERMONTHLY_YEAR = "year";
	public final String SCM_NETPOWERMONTHLY_MONTH = "month";
	public final String SCM_NETPOWERMONTHLY_UNIT = "unit";
	public final String SCM_NETPOWERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_NETPOWERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_NETPOWERMONTHLY_GENERATIONVALUE = "generationvalue";
	public final String SCM_NETPOWERMONTHLY_GENERATIONCOST = "generationcost";

	/* SCM WATERHOURLY TABLE COLUMNS */
	public final String SCM_WATERHOURLY_DATE = "date";
	/**
	 * Water tables accept a third unit. Unit 3 stores the series in usageglcost, and the water
	 * readers project that column back when asked for unit 3.
	 */
	public final String SCM_WATERHOURLY_HOUR = "hour";
	public final String SCM_WATERHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERHOURLY_UNIT = "unit";
	public final String SCM_WATERHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERHOURLY_USAGECOST = "usagecost";
	public final String SCM_WATERHOURLY_USAGEGLCOST = "usageglcost";

	/* SCM WATERDAILY TABLE COLUMNS */
	public final String SCM_WATERDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_WATERDAILY_UNIT = "unit";
	public final String SCM_WATERDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERDAILY_USAGECOST = "usagecost";
	public final String SCM_WATERDAILY_USAGEGLCOST = "usageglcost";

	/* SCM WATERMONTHLY TABLE COLUMNS */
	public final String SCM_WATERMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERMONTHLY_YEAR = "year";
	public final String SCM_WATERMONTHLY_MONTH = "month";
	public final String SCM_WATERMONTHLY_UNIT = "unit";
	public final String SCM_WATERMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_WATERMONTHLY_USAGECOST = "usagecost";
	public final String SCM_WATERMONTHLY_USAGEGLCOST = "usageglcost";

	/* SCM WATERSEASONAL TABLE COLUMNS */
	public final String SCM_WATERSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_WATERSEASONAL_SEASON = "season";
	public final String SCM_WATERSEASONAL_UNIT = "unit";
	public final String SCM_WATERSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_WATERSEASONAL_USAGECOST = "usagecost";
	public final String SCM_WATERSEASONAL_USAGEGLCOST = "generationglcost";
	public final String SCM_WATERSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_WATERSEASONAL_GENERATIONCOST = "generationcost";

	/* SCM GASHOURLY TABLE COLUMNS */
	public final String SCM_GASHOURLY_DATE = "date";
	/**
	 * The gas writers handle only units 1 and 2, which map to usagevalue and usagecost.
	 */
	public final String SCM_GASHOURLY_HOUR = "hour";
	public final String SCM_GASHOURLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASHOURLY_UNIT = "unit";
	public final String SCM_GASHOURLY_USAGEVALUE = "usagevalue";
	public final String SCM_GASHOURLY_USAGECOST = "usagecost";

	/* SCM GASDAILY TABLE COLUMNS */
	public final String SCM_GASDAILY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASDAILY_DATEOFREADING = "dateofreading";
	public final String SCM_GASDAILY_UNIT = "unit";
	public final String SCM_GASDAILY_USAGEVALUE = "usagevalue";
	public final String SCM_GASDAILY_USAGECOST = "usagecost";

	/* SCM GASMONTHLY TABLE COLUMNS */
	public final String SCM_GASMONTHLY_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASMONTHLY_YEAR = "year";
	public final String SCM_GASMONTHLY_MONTH = "month";
	public final String SCM_GASMONTHLY_UNIT = "unit";
	public final String SCM_GASMONTHLY_USAGEVALUE = "usagevalue";
	public final String SCM_GASMONTHLY_USAGECOST = "usagecost";

	/* SCM GASSEASONAL TABLE COLUMNS */
	public final String SCM_GASSEASONAL_ACCOUNTNUMBER = "accountnumber";
	public final String SCM_GASSEASONAL_SEASON = "season";
	public final String SCM_GASSEASONAL_UNIT = "unit";
	public final String SCM_GASSEASONAL_USAGEVALUE = "usagevalue";
	public final String SCM_GASSEASONAL_USAGECOST = "usagecost";
	public final String SCM_GASSEASONAL_GENERATIONVALUE = "generationvalue";
	public final String SCM_GASSEASONAL_GENERATIONCOST = "generationcost";

	/* SCM hide Show status TABLE COLUMNS */
	public final String SCM_HIDE_SHOW_FEATURE_ID = "featureid";
	/**
	 * Each hide/show row carries the Status string that getFeatureShowStatus turns into a boolean.
	 * Rows are looked up by featurename, and updateStatusTable matches them by featureid.
	 */
	public final String SCM_HIDE_SHOW_FEATURE_NAME = "featurename";
	public final String SCM_HIDE_SHOW_STATUS = "status";
	public final String SCM_HIDE_SHOW_LAST_UPDATED = "lastupdated";

	/* SCM VALIDATION CONTROLS TABLE COLUMNS */
	public final String SCM_VALIDATION_CONTROL_NAME = "ControlName";
	/**
	 * The validation table works as a key-value store, with one row per control and property. A
	 * control element {MLControlType: "Password", Max_Length: 15} becomes the row Password /
	 * Max_Length / "15", which getMaxLength("Password") returns.
	 */
	public final String SCM_VALIDATION_CONTROL_PROPERTY_NAME = "PropertyName";
	public final String SCM_VALIDATION_CONTROL_PROPERTY_VALUE = "Value";
	public final String SCM_LAST_UPDATED = "lastUpdated";


	/**
	 * Private, so getInstance is the only way to get an instance. The version passed to super is
	 * what SQLiteOpenHelper compares with the file's stored version the first time a database is
	 * requested.
	 */
	private DBHelper(Context context) {
		super(context, SCM_DB, null, 2);
		this.context = context;
		// Points DB_PATH at this app's own database file before the open or copy below needs it.
		DB_PATH = context.getDatabasePath(SCM_DB).getAbsolutePath();
		try {
			// A stored preference equal to DB_VERSION means the asset copy already ran, so the
			// file is opened as it is. Any other value triggers a fresh copy. Exceptions from
			// either path are dropped, so construction always finishes.
			if (checkdatabase()) {
				opendatabase();
			} else {
				createdatabase();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces the database file with the bundled asset when the preference check fails. The steps
	 * run in this order: delete the old file, copy the asset, record DB_VERSION, then open the
	 * copy and run onCreate on it. The preference is saved before the open, so a failure in the
	 * last two steps still sends the next start down the open-only path. Exceptions are dropped.
	 */
	public void createdatabase() {
		// Re-checks the preference, so a call made after a successful copy does nothing.
		boolean dbexist = checkdatabase();
		if (!dbexist) {
			try {
				// Context.deleteDatabase removes the database file and its journal companions, so
				// nothing from the old file is left beside the fresh copy.
				clearOtherDB();
				copydatabase();
				SharedprefStorage.getInstance(context)
						.savePreferences(PREVIOUS_DB_VERSION, DB_VERSION);
				// The handle comes from the helper, so SQLiteOpenHelper's version check runs on
				// the copied file before onCreate is called on that same handle.
				SQLiteDatabase db = getReadableDatabase();
				onCreate(db);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The logged boolean is false when no file under SCM_DB existed to delete.
	 */
	private void clearOtherDB() {
		Log.e(TAG," system data deleted" + context.deleteDatabase(SCM_DB));
	}

	/**
	 * Opens DB_PATH read-write outside the helper's own connection management and keeps the handle
	 * in the static SCMDb. It throws SQLException when the file cannot be opened, and the
	 * constructor catches that.
	 */
	public void opendatabase() throws SQLException {
		SCMDb = SQLiteDatabase.openDatabase(DB_PATH, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * True only when the stored preference equals DB_VERSION. It shows that the copy step recorded
	 * its version, not that the file is present on disk.
	 */
	private boolean checkdatabase() {
		return SharedprefStorage.getInstance(context).loadPreferencesInt(
				PREVIOUS_DB_VERSION) == DB_VERSION;
	}

	/**
	 * Streams the asset named SCM_DB into DB_PATH, then seeds the preferences the app reads after
	 * a fresh install: the display date, the validation last-update time and the language code.
	 */
	private void copydatabase() throws IOException {

		InputStream inputstream = context.getAssets().open(SCM_DB);
		OutputStream outputstream = new FileOutputStream(DB_PATH);

		byte[] buffer = new byte[1024];
		int length;

		// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the asset. A
		// 2500-byte asset is written as 1024, 1024 and 452 bytes.
		while ((length = inputstream.read(buffer)) > 0) {
			outputstream.write(buffer, 0, length);
		}

		/*
		 * To save Preferences for login displaying data
		 */
		String creationDate = Constant.apkCreationDate(context);
		// A non-empty creation date replaces the static fallback before it is saved.
		if (creationDate != null && !creationDate.isEmpty())
			apkcreationDate = creationDate;
		SharedprefStorage.getInstance(context).savePreferences(Constant.DATE,
				apkcreationDate);
		// Update validation date/time for every first app creation and
		// reinstall
		SharedprefStorage.getInstance(context).savePreferences(
				Constant.VALIDATION_LAST_UPDATE, apkcreationDate);
		// The language starts as EN, one of the three codes that getErrorMessage and getHelpText
		// map to property names.
		SharedprefStorage.getInstance(context).savePreferences(
				Constant.LANGUAGE_CODE, "EN");
		outputstream.flush();
		outputstream.close();
		inputstream.close();
	}

	/**
	 * Returns the one shared helper and builds it on the first call. The context passed on that
	 * first call is the one kept; context arguments on later calls are ignored.
	 */
	public static DBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBHelper(context);
		}
		return mInstance;
	}

	/**
	 * Reuses the static handle while it is open and otherwise replaces it with the helper's
	 * writable database. Callers therefore get an open handle unless getWritableDatabase throws.
	 */
	public SQLiteDatabase getMyWritableDatabase() {
		if ((SCMDb == null) || (!SCMDb.isOpen())) {
			SCMDb = this.getWritableDatabase();
		}

		return SCMDb;
	}

	/**
	 * Closes the helper's managed connection, then the static one. Nulling the field makes
	 * getMyWritableDatabase fetch a new handle on its next call.
	 */
	@Override
	public void close() {
		super.close();
		if (SCMDb != null) {
			SCMDb.close();
			SCMDb = null;
		}
	}

	/**
	 * Creates every table that the data methods read or write, using the column constants above.
	 * Most value columns are TEXT and unit is INTEGER, so readers get readings back as strings.
	 * Foreign keys link each usage and range row to an address by account number, and each address
	 * to a customer. SQLite checks them only when foreign-key support is on for the connection,
	 * and this class never turns it on.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// The label table as created here has no primary key or unique column, so inserts with
		// CONFLICT_IGNORE never meet a conflict and always add a row.
		String CREATE_SCM_LABEL_TABLE = "CREATE TABLE " + SCM_LABEL_TABLE
				+ "(" + SCM_LABEL_CONTROLGUID + " VARCHAR, "
				+ SCM_LABEL_CONTROLID + " VARCHAR, "
				+ SCM_LABEL_CONTROLPLACEHOLDER + " TEXT, "
				+ SCM_LABEL_CONTROLTEXT + " TEXT, " + SCM_LABEL_ERRORMESSAGE
				+ " TEXT, " + SCM_LABEL_CONTROLTITLE + " TEXT, "
				+ SCM_LABEL_LANGUAGECODE + " TEXT, " + SCM_LABEL_MODULEGUID
				+ " TEXT, " + SCM_LABEL_LASTUPDATED + " VARCHAR)";

		// custid is an INTEGER PRIMARY KEY, so CONFLICT_IGNORE in addcustomerTable skips a second
		// insert of the same id and the first name stays.
		String CREATE_CUSTOMER_TABLE = "CREATE TABLE " + SCM_CUSTOMER_TABLE
				+ "(" + SCM_CUSTOMER_ID + " INTEGER PRIMARY KEY,"
				+ SCM_CUSTOMER_NAME + " TEXT)";

		// The account number is the primary key, so one account maps to exactly one address row,
		// and a repeated insert keeps the address already stored.
		String CREATE_CUSTOMER_ADDRESS_TABLE = "CREATE TABLE "
				+ SCM_CUSTOMER_ADDRESS_TABLE + "(" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + " INTEGER PRIMARY KEY," + SCM_CUSTOMERADDRESS_ADDRESS + " TEXT, " + SCM_CUSTOMERADDRESS_ID + " INTEGER, " + SCM_CUSTOMERADDRESS_CUSTOMERID + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_CUSTOMERADDRESS_CUSTOMERID + ") REFERENCES " + SCM_CUSTOMER_TABLE + " (" + SCM_CUSTOMER_ID + "))";

		// Range bounds are kept as TEXT. The table has no key, so addrangeTable appends rows on
		// each call.
		String CREATE_RANGE_TABLE = "CREATE TABLE " + SCM_USAGE_RANGE_TABLE + "(" + SCM_RANGE_METERTYPE + " TEXT," + SCM_RANGE_RANGETYPE + " TEXT, " + SCM_RANGE_UNITTYPE + " TEXT, " + SCM_RANGE_USAGE_LOW + " TEXT, " + SCM_RANGE_USAGE_AVERAGE + " TEXT, " + SCM_RANGE_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_RANGE_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_POWERMINUTE_TABLE = "CREATE TABLE " + SCM_USAGE_POWER_MINUTE_TABLE + "(" + SCM_POWERMINUTE_HOUR + " TEXT," + SCM_POWERMINUTE_DATE + " TEXT, " + SCM_POWERMINUTE_UNIT + " INTEGER, " + SCM_POWERMINUTE_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERMINUTE_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		// An hourly reading is identified by its date and hour text plus account and unit, but no
		// uniqueness is declared. That is why the writers delete an account's rows for a unit
		// before inserting new ones.
		String CREATE_POWERHOURLY_TABLE = "CREATE TABLE " + SCM_USAGE_POWER_HOURLY_TABLE + "(" + SCM_POWERHOURLY_HOUR + " TEXT," + SCM_POWERHOURLY_DATE + " TEXT, " + SCM_POWERHOURLY_UNIT + " INTEGER, " + SCM_POWERHOURLY_USAGEVALUE + " TEXT, " + SCM_POWERHOURLY_USAGECOST + " TEXT, " + SCM_POWERHOURLY_GENERATIONVALUE + " TEXT, " + SCM_POWERHOURLY_GENERATIONCOST + " TEXT, " + SCM_POWERHOURLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERHOURLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_POWERDAILY_TABLE = "CREATE TABLE " + SCM_USAGE_POWER_DAILY_TABLE + "(" + SCM_POWERDAILY_DATEOFREADING + " TEXT, " + SCM_POWERDAILY_UNIT + " INTEGER, " + SCM_POWERDAILY_USAGEVALUE + " TEXT, " + SCM_POWERDAILY_USAGECOST + " TEXT, " + SCM_POWERDAILY_GENERATIONVALUE + " TEXT, " + SCM_POWERDAILY_GENERATIONCOST + " TEXT, " + SCM_POWERDAILY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERDAILY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		// Seasonal rows are identified by a season name rather than by dates.
		String CREATE_POWERSEASONAL_TABLE = "CREATE TABLE "
				+ SCM_USAGE_POWER_SEASONAL_TABLE + "(" + SCM_POWERSEASONAL_SEASON
				+ " TEXT, " + SCM_POWERSEASONAL_UNIT + " INTEGER, "
				+ SCM_POWERSEASONAL_USAGEVALUE + " TEXT, "
				+ SCM_POWERSEASONAL_USAGECOST + " TEXT, "
				+ SCM_POWERSEASONAL_GENERATIONVALUE + " TEXT, "
				+ SCM_POWERSEASONAL_GENERATIONCOST + " TEXT, "
				+ SCM_POWERSEASONAL_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_POWERSEASONAL_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		// Year and month are separate TEXT columns, filled from the dataset's getYear and
		// getMonth.
		String CREATE_POWERMONTHLY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_POWER_MONTHLY_TABLE + "(" + SCM_POWERMONTHLY_YEAR + " TEXT, " + SCM_POWERMONTHLY_MONTH + " TEXT, " + SCM_POWERMONTHLY_UNIT + " INTEGER, " + SCM_POWERMONTHLY_USAGEVALUE + " TEXT, " + SCM_POWERMONTHLY_USAGECOST + " TEXT, " + SCM_POWERMONTHLY_GENERATIONVALUE + " TEXT, " + SCM_POWERMONTHLY_GENERATIONCOST + " TEXT, " + SCM_POWERMONTHLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY (" + SCM_POWERMONTHLY_ACCOUNTNUMBER + ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " (" + SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_NETPOWERHOURLY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_NETPOWER_HOURLY_TABLE + "("
				+ SCM_NETPOWERHOURLY_HOUR + " TEXT,"
				+ SCM_NETPOWERHOURLY_DATE + " TEXT, "
				+ SCM_NETPOWERHOURLY_UNIT + " INTEGER, "
				+ SCM_NETPOWERHOURLY_USAGEVALUE + " TEXT, "
				+ SCM_NETPOWERHOURLY_USAGECOST + " TEXT, "
				+ SCM_NETPOWERHOURLY_GENERATIONVALUE + " TEXT, "
				+ SCM_NETPOWERHOURLY_GENERATIONCOST + " TEXT, "
				+ SCM_NETPOWERHOURLY_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_NETPOWERHOURLY_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_NETPOWERDAILY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_NETPOWER_DAILY_TABLE + "("
				+ SCM_NETPOWERDAILY_DATEOFREADING + " TEXT, "
				+ SCM_NETPOWERDAILY_UNIT + " INTEGER, "
				+ SCM_NETPOWERDAILY_USAGEVALUE + " TEXT, "
				+ SCM_NETPOWERDAILY_USAGECOST + " TEXT, "
				+ SCM_NETPOWERDAILY_GENERATIONVALUE + " TEXT, "
				+ SCM_NETPOWERDAILY_GENERATIONCOST + " TEXT, "
				+ SCM_NETPOWERDAILY_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_NETPOWERDAILY_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_NETPOWERSEASONAL_TABLE = "CREATE TABLE "
				+ SCM_USAGE_NETPOWER_SEASONAL_TABLE + "("
				+ SCM_NETPOWERSEASONAL_SEASON + " TEXT, "
				+ SCM_NETPOWERSEASONAL_UNIT + " INTEGER, "
				+ SCM_NETPOWERSEASONAL_USAGEVALUE + " TEXT, "
				+ SCM_NETPOWERSEASONAL_USAGECOST + " TEXT, "
				+ SCM_NETPOWERSEASONAL_GENERATIONVALUE + " TEXT, "
				+ SCM_NETPOWERSEASONAL_GENERATIONCOST + " TEXT, "
				+ SCM_NETPOWERSEASONAL_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_NETPOWERSEASONAL_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_NETPOWERMONTHLY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_NETPOWER_MONTHLY_TABLE + "("
				+ SCM_NETPOWERMONTHLY_YEAR + " TEXT, "
				+ SCM_NETPOWERMONTHLY_MONTH + " TEXT, "
				+ SCM_NETPOWERMONTHLY_UNIT + " INTEGER, "
				+ SCM_NETPOWERMONTHLY_USAGEVALUE + " TEXT, "
				+ SCM_NETPOWERMONTHLY_USAGECOST + " TEXT, "
				+ SCM_NETPOWERMONTHLY_GENERATIONVALUE + " TEXT, "
				+ SCM_NETPOWERMONTHLY_GENERATIONCOST + " TEXT, "
				+ SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_NETPOWERMONTHLY_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_WATERHOURLY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_WATER_HOURLY_TABLE + "(" + SCM_WATERHOURLY_HOUR
				+ " TEXT," + SCM_WATERHOURLY_DATE + " TEXT, "
				+ SCM_WATERHOURLY_UNIT + " INTEGER, "
				+ SCM_WATERHOURLY_USAGEVALUE + " TEXT, "
				+ SCM_WATERHOURLY_USAGECOST + " TEXT, "
				+ SCM_WATERHOURLY_USAGEGLCOST + " TEXT, "
				+ SCM_WATERHOURLY_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_WATERHOURLY_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_WATERDAILY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_WATER_DAILY_TABLE + "("
				+ SCM_WATERDAILY_DATEOFREADING + " TEXT, "
				+ SCM_WATERDAILY_UNIT + " INTEGER, "
				+ SCM_WATERDAILY_USAGEVALUE + " TEXT, "
				+ SCM_WATERDAILY_USAGECOST + " TEXT, "
				+ SCM_WATERDAILY_USAGEGLCOST + " TEXT, "
				+ SCM_WATERDAILY_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_WATERDAILY_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_WATERSEASONAL_TABLE = "CREATE TABLE "
				+ SCM_USAGE_WATER_SEASONAL_TABLE + "("
				+ SCM_WATERSEASONAL_SEASON + " TEXT, "
				+ SCM_WATERSEASONAL_UNIT + " INTEGER, "
				+ SCM_WATERSEASONAL_USAGEVALUE + " TEXT, "
				+ SCM_WATERSEASONAL_USAGECOST + " TEXT, "
				+ SCM_WATERSEASONAL_USAGEGLCOST + " TEXT, "
				+ SCM_WATERSEASONAL_GENERATIONVALUE + " TEXT, "
				+ SCM_WATERSEASONAL_GENERATIONCOST + " TEXT, "
				+ SCM_WATERSEASONAL_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_WATERSEASONAL_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_WATERMONTHLY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_WATER_MONTHLY_TABLE + "("
				+ SCM_WATERMONTHLY_YEAR + " TEXT, " + SCM_WATERMONTHLY_MONTH
				+ " TEXT, " + SCM_WATERMONTHLY_UNIT + " INTEGER, "
				+ SCM_WATERMONTHLY_USAGEVALUE + " TEXT, "
				+ SCM_WATERMONTHLY_USAGECOST + " TEXT, "
				+ SCM_WATERMONTHLY_USAGEGLCOST + " TEXT, "
				+ SCM_WATERMONTHLY_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_WATERMONTHLY_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_GASHOURLY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_GAS_HOURLY_TABLE + "(" + SCM_GASHOURLY_HOUR
				+ " TEXT," + SCM_GASHOURLY_DATE + " TEXT, "
				+ SCM_GASHOURLY_UNIT + " INTEGER, "
				+ SCM_GASHOURLY_USAGEVALUE + " TEXT, "
				+ SCM_GASHOURLY_USAGECOST + " TEXT, "
				+ SCM_GASHOURLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY ("
				+ SCM_GASHOURLY_ACCOUNTNUMBER + ") REFERENCES "
				+ SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_GASDAILY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_GAS_DAILY_TABLE + "(" + SCM_GASDAILY_DATEOFREADING
				+ " TEXT, " + SCM_GASDAILY_UNIT + " INTEGER, "
				+ SCM_GASDAILY_USAGEVALUE + " TEXT, " + SCM_GASDAILY_USAGECOST
				+ " TEXT, " + SCM_GASDAILY_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_GASDAILY_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_GASSEASONAL_TABLE = "CREATE TABLE "
				+ SCM_USAGE_GAS_SEASONAL_TABLE + "("
				+ SCM_GASSEASONAL_SEASON + " TEXT, "
				+ SCM_GASSEASONAL_UNIT + " INTEGER, "
				+ SCM_GASSEASONAL_USAGEVALUE + " TEXT, "
				+ SCM_GASSEASONAL_USAGECOST + " TEXT, "
				+ SCM_GASSEASONAL_GENERATIONVALUE + " TEXT, "
				+ SCM_GASSEASONAL_GENERATIONCOST + " TEXT, "
				+ SCM_GASSEASONAL_ACCOUNTNUMBER + " INTEGER, "
				+ " FOREIGN KEY (" + SCM_GASSEASONAL_ACCOUNTNUMBER
				+ ") REFERENCES " + SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		String CREATE_GASMONTHLY_TABLE = "CREATE TABLE "
				+ SCM_USAGE_GAS_MONTHLY_TABLE + "(" + SCM_GASMONTHLY_YEAR
				+ " TEXT, " + SCM_GASMONTHLY_MONTH + " TEXT, "
				+ SCM_GASMONTHLY_UNIT + " INTEGER, "
				+ SCM_GASMONTHLY_USAGEVALUE + " TEXT, "
				+ SCM_GASMONTHLY_USAGECOST + " TEXT, "
				+ SCM_GASMONTHLY_ACCOUNTNUMBER + " INTEGER, " + " FOREIGN KEY ("
				+ SCM_GASMONTHLY_ACCOUNTNUMBER + ") REFERENCES "
				+ SCM_CUSTOMER_ADDRESS_TABLE + " ("
				+ SCM_CUSTOMERADDRESS_ACCOUNTNUMBER + "))";

		// The status table has no key. updateStatusTable inserts and then updates by featureid,
		// and getFeatureShowStatus reads only the first row found for a name.
		String CREATE_SCM_HIDE_SHOW_STATUS_TABLE = "CREATE TABLE "
				+ SCM_HIDESHOW_STATUS_TABLE + "(" + SCM_HIDE_SHOW_FEATURE_ID
				+ " INTEGER, " + SCM_HIDE_SHOW_FEATURE_NAME + " VARCHAR, "
				+ SCM_HIDE_SHOW_STATUS + " TEXT, "
				+ SCM_HIDE_SHOW_LAST_UPDATED + " VARCHAR)";

		// Validation rows are plain control/property/value triples with no key, and the readers
		// below use the first matching row.
		String CREATE_SCM_VALIDATION_STATUS_TABLE = "CREATE TABLE "
				+ SCM_VALIDATION_STATUS_TABLE + "("
				+ SCM_VALIDATION_CONTROL_NAME + " VARCHAR, "
				+ SCM_VALIDATION_CONTROL_PROPERTY_NAME + " VARCHAR, "
				+ SCM_VALIDATION_CONTROL_PROPERTY_VALUE + " VARCHAR)";

		db.execSQL(CREATE_SCM_LABEL_TABLE);

		// Customer and address tables are created before the usage and range tables that reference
		// them, following the direction of the foreign keys.
		db.execSQL(CREATE_CUSTOMER_TABLE);
		db.execSQL(CREATE_CUSTOMER_ADDRESS_TABLE);
		db.execSQL(CREATE_RANGE_TABLE);
		db.execSQL(CREATE_POWERMINUTE_TABLE);
		db.execSQL(CREATE_POWERHOURLY_TABLE);
		db.execSQL(CREATE_POWERDAILY_TABLE);
		db.execSQL(CREATE_POWERMONTHLY_TABLE);
		db.execSQL(CREATE_POWERSEASONAL_TABLE);
		db.execSQL(CREATE_NETPOWERHOURLY_TABLE);
		db.execSQL(CREATE_NETPOWERDAILY_TABLE);
		db.execSQL(CREATE_NETPOWERMONTHLY_TABLE);
		db.execSQL(CREATE_NETPOWERSEASONAL_TABLE);

		db.execSQL(CREATE_WATERHOURLY_TABLE);
		db.execSQL(CREATE_WATERDAILY_TABLE);
		db.execSQL(CREATE_WATERMONTHLY_TABLE);
		db.execSQL(CREATE_WATERSEASONAL_TABLE);
		db.execSQL(CREATE_GASHOURLY_TABLE);
		db.execSQL(CREATE_GASDAILY_TABLE);

		db.execSQL(CREATE_GASMONTHLY_TABLE);
		db.execSQL(CREATE_GASSEASONAL_TABLE);

		db.execSQL(CREATE_SCM_HIDE_SHOW_STATUS_TABLE);
		db.execSQL(CREATE_SCM_VALIDATION_STATUS_TABLE);

	}

	/**
	 * Rebuilds the schema while keeping label text and feature flags. Those two tables are renamed
	 * aside, all others are dropped, onCreate recreates everything, the saved rows are copied back
	 * and the renamed tables are dropped. Validation rules, customers, addresses, ranges and usage
	 * series are lost and must be written again. SQLiteOpenHelper runs this inside its upgrade
	 * transaction, so a failing statement rolls the whole upgrade back.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		/* Create temp table for label and Status */

		db.execSQL("ALTER TABLE " + SCM_LABEL_TABLE + " RENAME TO "
				+ SCM_LABEL_TABLE + "_temp");
		// Both renames must happen before onCreate, which issues plain CREATE TABLE for these
		// names and would fail while the old tables still existed.
		db.execSQL("ALTER TABLE " + SCM_HIDESHOW_STATUS_TABLE + " RENAME TO "
				+ SCM_HIDESHOW_STATUS_TABLE + "_temp");

		/* Drop Other tables */
		db.execSQL("DROP TABLE IF EXISTS " + SCM_VALIDATION_STATUS_TABLE);

		// IF EXISTS lets the upgrade proceed even when a table is missing from the old file.
		db.execSQL("DROP TABLE IF EXISTS " + SCM_CUSTOMER_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SCM_CUSTOMER_ADDRESS_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_RANGE_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_MINUTE_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_HOURLY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_DAILY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_MONTHLY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_SEASONAL_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_HOURLY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_DAILY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_MONTHLY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_SEASONAL_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_HOURLY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_DAILY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_MONTHLY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_SEASONAL_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_HOURLY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_DAILY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_MONTHLY_TABLE);

		db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_SEASONAL_TABLE);

		// Recreates every table, including the empty label and status tables that the two copies
		// below fill from the renamed ones.
		onCreate(db);

		/* Copy temp table data to here table */
		String copyLabelData = "INSERT INTO " + SCM_LABEL_TABLE + "("
				+ SCM_LABEL_CONTROLGUID + " , " + SCM_LABEL_CONTROLID + " , "
				+ SCM_LABEL_CONTROLPLACEHOLDER + " , " + SCM_LABEL_CONTROLTEXT
				+ " , " + SCM_LABEL_ERRORMESSAGE + " , " + SCM_LABEL_CONTROLTITLE
				+ " , " + SCM_LABEL_LANGUAGECODE + " , " + SCM_LABEL_MODULEGUID
				+ " , " + SCM_LABEL_LASTUPDATED + " ) " + "SELECT "
				+ SCM_LABEL_CONTROLGUID + " , " + SCM_LABEL_CONTROLID + " , "
				+ SCM_LABEL_CONTROLPLACEHOLDER + " , " + SCM_LABEL_CONTROLTEXT
				+ " , " + SCM_LABEL_ERRORMESSAGE + " , " + SCM_LABEL_CONTROLTITLE
				+ " , " + SCM_LABEL_LANGUAGECODE + " , " + SCM_LABEL_MODULEGUID
				+ " , " + SCM_LABEL_LASTUPDATED + " " + "FROM "
				+ SCM_LABEL_TABLE + "_temp";
		// The columns are named on both sides, so the copy still works if the new label table
		// gains or reorders columns, as long as these nine still exist.
		db.execSQL(copyLabelData);
		String copyStatusData = "INSERT INTO " + SCM_HIDESHOW_STATUS_TABLE + "("
				+ SCM_HIDE_SHOW_FEATURE_ID + " , " + SCM_HIDE_SHOW_FEATURE_NAME
				+ " , " + SCM_HIDE_SHOW_STATUS + " , "
				+ SCM_HIDE_SHOW_LAST_UPDATED + " ) " + "SELECT "
				+ SCM_HIDE_SHOW_FEATURE_ID + " , " + SCM_HIDE_SHOW_FEATURE_NAME
				+ " , " + SCM_HIDE_SHOW_STATUS + " , "
				+ SCM_HIDE_SHOW_LAST_UPDATED + " " + "FROM "
				+ SCM_HIDESHOW_STATUS_TABLE + "_temp";
		// The feature flags are copied in the same way. Only the four named columns move across.
		db.execSQL(copyStatusData);

		// Delete the _temp table
		db.execSQL("DROP TABLE IF EXISTS " + SCM_LABEL_TABLE + "_temp");
		db.execSQL("DROP TABLE IF EXISTS " + SCM_HIDESHOW_STATUS_TABLE
				+ "_temp");

	}

	/**
	 * A null where clause makes SQLiteDatabase.delete remove every row while keeping the table
	 * itself.
	 */
	public void deleteTable(String currentTableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(currentTableName, null, null);
	}

	/**
	 * Inserts one label row per JSON object inside a single transaction and always returns 0. This
	 * method never updates a row. The shared text map is cleared first, so the next getTagValue
	 * rebuilds it from the table. If an element is not an object, optJSONObject returns null and
	 * the call on it throws. The catch then skips setTransactionSuccessful, so endTransaction
	 * rolls back the whole batch, and the map stays cleared.
	 */
	public int AddOrUpdateLabelTable(JSONArray jsonArrayLabel) {

		// The timestamps feed only the two console prints that bracket the save.
		String timestamp = DateFormat.getDateTimeInstance().format(
				new Date());

		System.out.println("get date Start adding===" + timestamp);

		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();

		try {
			// An empty array skips both the map clearing and the loop, and commits an empty
			// transaction.
			int nbRows = jsonArrayLabel.length();

			if (nbRows > 0) {
				GlobalAccess globalVariable = (GlobalAccess) GlobalAccess
						.getContext();
				globalVariable.getControlTextMap().clear();

				for (int p = 0; p < nbRows; p++) {
					ContentValues newValues = new ContentValues();

					// optString returns an empty string for a missing key, so absent fields are
					// stored as empty text, not NULL.
					JSONObject resultSet = jsonArrayLabel.optJSONObject(p);

					String ControlGuId = resultSet.optString("ControlGuId");
					String ControlId = resultSet.optString("ControlId");
					String ControlPlaceHolder = resultSet
							.optString("ControlPlaceHolder");
					String ControlText = resultSet.optString("ControlText");
					String ErrorMessage = resultSet.optString("ErrorMessage");
					resultSet.optString("InvalidErrorMessage");
					String ControlTitle = resultSet.optString("ControlTitle");
					String LanguageCode = resultSet.optString("LanguageCode");
					String ModuleGuId = resultSet.optString("ModuleGuId");
					String LastUpdated = resultSet.optString("LastUpdated");

					newValues.put(SCM_LABEL_CONTROLGUID, ControlGuId);
					newValues.put(SCM_LABEL_CONTROLID, ControlId);
					newValues.put(SCM_LABEL_CONTROLPLACEHOLDER,
							ControlPlaceHolder);
					newValues.put(SCM_LABEL_CONTROLTEXT, ControlText);
					newValues.put(SCM_LABEL_ERRORMESSAGE, ErrorMessage);
					newValues.put(SCM_LABEL_CONTROLTITLE, ControlTitle);
					newValues.put(SCM_LABEL_LANGUAGECODE, LanguageCode);
					newValues.put(SCM_LABEL_MODULEGUID, ModuleGuId);
					newValues.put(SCM_LABEL_LASTUPDATED, LastUpdated);

					db.insertWithOnConflict(SCM_LABEL_TABLE,
							null, newValues, SQLiteDatabase.CONFLICT_IGNORE);

				}
			}

			// The success mark comes after the whole loop, so the batch is committed only if every
			// element was processed.
			db.setTransactionSuccessful();
			timestamp = DateFormat.getDateTimeInstance().format(new Date());

			System.out.println("get date dbSave===" + timestamp);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return 0;
	}

	/**
	 * Parses the string as a JSON array of feature objects and inserts one hide/show row per
	 * element. An empty string writes nothing. A null argument throws from the emptiness check
	 * before any transaction starts. Returns 0 in every case.
	 */
	public int AddShowStatusTable(String resultset) {
		SQLiteDatabase db = getWritableDatabase();

		if (!resultset.equalsIgnoreCase("")) {
			db.beginTransaction();
			try {
				JSONArray jsonArrayStatus = new JSONArray(resultset);

				if (jsonArrayStatus.length() > 0) {

					for (int p = 0; p < jsonArrayStatus.length(); p++) {
						ContentValues newValues = new ContentValues();

						// optString turns a numeric FeatureId into text, and the INTEGER column
						// stores text that looks like an integer as an integer again.
						newValues.put(SCM_HIDE_SHOW_FEATURE_ID, jsonArrayStatus
								.optJSONObject(p).optString("FeatureId"));
						newValues.put(SCM_HIDE_SHOW_FEATURE_NAME,
								jsonArrayStatus.optJSONObject(p).optString(
										"FeatureName"));
						newValues.put(SCM_HIDE_SHOW_STATUS, jsonArrayStatus
								.optJSONObject(p).optString("Status"));
						newValues.put(SCM_HIDE_SHOW_LAST_UPDATED,
								jsonArrayStatus.optJSONObject(p).optString(
										"LastUpdated"));

						System.out.println("feature status added at" + p);

						db.insertWithOnConflict(SCM_HIDESHOW_STATUS_TABLE,
								null, newValues, SQLiteDatabase.CONFLICT_IGNORE);

					}

					Log.d("DB-HideShow: ", "feature status added in db");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The success mark sits in finally, so the transaction commits even after a parse
				// or insert exception and keeps any rows inserted before it.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}

		return 0;
	}

	/**
	 * Reads the ControlList array of a JSON object and writes one validation row for each
	 * recognised key in each control element. ControlName comes from MLControlType, PropertyName
	 * is the key itself and Value is its text. For
	 * {"MLControlType":"Password","Min_Length":8,"Uppercase":true} it inserts
	 * Password/Min_Length/"8" and Password/Uppercase/"true". Keys outside the checked list are
	 * ignored. Returns 0.
	 */
	public int AddValidationTable(String resultset) {

		SQLiteDatabase db = getWritableDatabase();

		if (!resultset.equalsIgnoreCase("")) {
			db.beginTransaction();
			try {
				// getJSONArray throws when ControlList is missing. The exception is printed, and
				// the finally block still commits the empty transaction.
				JSONArray jsonArrayStatus = new JSONObject(resultset)
						.getJSONArray("ControlList");

				if (jsonArrayStatus.length() > 0) {

					for (int p = 0; p < jsonArrayStatus.length(); p++) {

						// Each key is tested on its own rather than in an else chain, so one
						// element can produce many rows, and the order of the checks does not
						// change what is stored.
						if ((jsonArrayStatus.optJSONObject(p)
								.has("SCPControlType"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"SCPControlType");
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"SCPControlType"));

							// The validation table has no key, so each insert here adds a new row.
							// Calling this twice for the same controls stores every property
							// twice, and the readers return whichever matching row the query
							// yields first.
							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("MultiLingual"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"MultiLingual");
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"MultiLingual"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("Min_Length"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Min_Length");
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Min_Length"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("Max_Length"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Max_Length");
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Max_Length"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}
						if ((jsonArrayStatus.optJSONObject(p).has("Type"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Type");
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Type"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("Mandatory"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Mandatory");
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Mandatory"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("InvalidErrorMessageEN"))) {
							// Invalid-input messages are stored as three separate properties, one
							// per language, and getErrorMessage picks among them by language code.
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"InvalidErrorMessageEN");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"InvalidErrorMessageEN"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("InvalidErrorMessageES"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"InvalidErrorMessageES");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"InvalidErrorMessageES"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("InvalidErrorMessageFR"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"InvalidErrorMessageFR");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"InvalidErrorMessageFR"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("ParameterName"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"ParameterName");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"ParameterName"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("Use_Email_ID_as_User_ID"))) {
							// Read back by getUSERIDASEMAILID, which returns "false" when this
							// property is absent.
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Use_Email_ID_as_User_ID");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Use_Email_ID_as_User_ID"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("Alphabet"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Alphabet");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Alphabet"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p).has("Number"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Number");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Number"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("Security_Level"))) {
							// Security_Level, 8-15_Characters, Uppercase, Special_Character,
							// Alphabet and Number each have a getpassword* reader that returns
							// "true" when the property was never stored.
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Security_Level");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Security_Level"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("8-15_Characters"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"8-15_Characters");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"8-15_Characters"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("Uppercase"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Uppercase");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Uppercase"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("Special_Character"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Special_Character");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Special_Character"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p).has("URL_Link"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"URL_Link");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"URL_Link"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p).has("Choose"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"Choose");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"Choose"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("HelpIconTextEN"))) {
							// Help texts follow the same per-language pattern and are chosen by
							// getHelpText.
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"HelpIconTextEN");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"HelpIconTextEN"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("HelpIconTextES"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"HelpIconTextES");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"HelpIconTextES"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

						if ((jsonArrayStatus.optJSONObject(p)
								.has("HelpIconTextFR"))) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_VALIDATION_CONTROL_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"MLControlType"));
							newValues.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
									"HelpIconTextFR");
							newValues.put(
									SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
									jsonArrayStatus.optJSONObject(p).optString(
											"HelpIconTextFR"));

							db.insertWithOnConflict(SCM_VALIDATION_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);

						}

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// As in AddShowStatusTable, marking success in finally commits whatever was
				// inserted before an exception.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}

		return 0;
	}

	/**
	 * Takes the same input and keys as AddValidationTable, but each present key rewrites existing
	 * rows with that control name and property name instead of inserting. A property that is not
	 * yet stored is not added. A missing ControlList yields null from optJSONArray, so nothing is
	 * written. Returns 0.
	 */
	public int UpdateValidationTable(String resultset) {

		SQLiteDatabase db = getWritableDatabase();

		if (!resultset.equalsIgnoreCase("")) {
			db.beginTransaction();
			try {
				JSONArray jsonArrayStatus = new JSONObject(resultset)
						.optJSONArray("ControlList");

				// This null check handles the missing ControlList that optJSONArray reports as
				// null. AddValidationTable's getJSONArray throws in that case instead.
				if (jsonArrayStatus != null) {
					if (jsonArrayStatus.length() > 0) {

						for (int p = 0; p < jsonArrayStatus.length(); p++) {

							if ((jsonArrayStatus.optJSONObject(p)
									.has("SCPControlType"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"SCPControlType");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"SCPControlType"));

								// The new values repeat the control and property names from the
								// where clause, so only Value changes on the matched rows. Every
								// row that shares the pair is rewritten.
								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"SCPControlType" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("MultiLingual"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"MultiLingual");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MultiLingual"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"MultiLingual" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Min_Length"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Min_Length");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"Min_Length"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Min_Length" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Max_Length"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Max_Length");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"Max_Length"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Max_Length" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}
							if ((jsonArrayStatus.optJSONObject(p).has("Type"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Type");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString("Type"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Type" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Mandatory"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Mandatory");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString("Mandatory"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Mandatory" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("InvalidErrorMessageEN"))) {
								System.out.println("Pop 01");
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"InvalidErrorMessageEN");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"InvalidErrorMessageEN"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"InvalidErrorMessageEN" },
										SQLiteDatabase.CONFLICT_IGNORE);

								System.out.println("Pop 01 =  Done");
							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("InvalidErrorMessageES"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"InvalidErrorMessageES");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"InvalidErrorMessageES"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"InvalidErrorMessageES" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("InvalidErrorMessageFR"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"InvalidErrorMessageFR");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"InvalidErrorMessageFR"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"InvalidErrorMessageFR" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("ParameterName"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"ParameterName");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"ParameterName"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"ParameterName" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Use_Email_ID_as_User_ID"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Use_Email_ID_as_User_ID");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"Use_Email_ID_as_User_ID"));

								// value counts the rows rewritten, 0 when the control has no
								// stored Use_Email_ID_as_User_ID row. It is only printed.
								int value = db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Use_Email_ID_as_User_ID" },
										SQLiteDatabase.CONFLICT_IGNORE);

								System.out.println("" + value);
							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Alphabet"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Alphabet");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString("Alphabet"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Alphabet" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Number"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Number");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString("Number"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Number" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Security_Level"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Security_Level");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"Security_Level"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Security_Level" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("8-15_Characters"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"8-15_Characters");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"8-15_Characters"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"8-15_Characters" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Uppercase"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Uppercase");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString("Uppercase"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Uppercase" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Special_Character"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Special_Character");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"Special_Character"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Special_Character" },
										SQLiteDatabase.CONFLICT_IGNORE);
							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("URL_Link"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"URL_Link");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString("URL_Link"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"URL_Link" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("Choose"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"Choose");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString("Choose"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"Choose" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("HelpIconTextEN"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"HelpIconTextEN");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"HelpIconTextEN"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"HelpIconTextEN" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("HelpIconTextES"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"HelpIconTextES");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"HelpIconTextES"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"HelpIconTextES" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

							if ((jsonArrayStatus.optJSONObject(p)
									.has("HelpIconTextFR"))) {
								ContentValues newValues = new ContentValues();
								newValues
										.put(SCM_VALIDATION_CONTROL_NAME,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"MLControlType"));
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_NAME,
												"HelpIconTextFR");
								newValues
										.put(SCM_VALIDATION_CONTROL_PROPERTY_VALUE,
												jsonArrayStatus.optJSONObject(p)
														.optString(
																"HelpIconTextFR"));

								db.updateWithOnConflict(
										SCM_VALIDATION_STATUS_TABLE,
										newValues,
										"ControlName = ? and PropertyName=?",
										new String[] {
												""
														+ jsonArrayStatus
																.optJSONObject(p)
																.optString(
																		"MLControlType"),
												"HelpIconTextFR" },
										SQLiteDatabase.CONFLICT_IGNORE);

							}

						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Committing in finally keeps any updates made before an exception.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}

		return 0;
	}

	/**
	 * Returns the stored Max_Length text for a control. It returns an empty string when no row
	 * exists or the query throws. With several matching rows only the first the cursor yields is
	 * used, and the caller must still parse the text as a number.
	 */
	public String getMaxLength(String ControlName) {
		String maxLength = "";

		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;
		try {

			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, "Max_Length" }, null,
							null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				maxLength = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor stays null if query throws, hence the check before closing it.
			if (cursor != null)
				cursor.close();
		}

		return maxLength;

	}

	/**
	 * Same lookup as getMaxLength, for the Min_Length property. Returns an empty string when it is
	 * not stored.
	 */
	public String getMinLength(String ControlName) {
		String maxLength = "";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {

			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, "Min_Length" }, null,
							null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				maxLength = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return maxLength;

	}

	/**
	 * Returns the stored Type property for the control, or an empty string when there is none.
	 */
	public String getInputType(String ControlName) {
		String inputType = "";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {

			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, "Type" }, null, null,
							null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				inputType = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return inputType;

	}

	/**
	 * Maps EN, ES or FR, in any letter case, to the matching InvalidErrorMessage property and
	 * returns its text. Any other code leaves propertyName empty, which matches no row the
	 * validation writers create because they always use a non-empty property name, so the result
	 * is an empty string. A null languageCode throws before the try block.
	 */
	public String getErrorMessage(String ControlName, String languageCode) {
		String errorMessage = "";

		SQLiteDatabase db = getReadableDatabase();
		String propertyName = "";
		// The three checks are separate ifs, but a code can equal at most one of EN, ES and FR, so
		// their order does not matter.
		if (languageCode.equalsIgnoreCase("EN")) {
			propertyName = "InvalidErrorMessageEN";
		}
		if (languageCode.equalsIgnoreCase("ES")) {
			propertyName = "InvalidErrorMessageES";
		}
		if (languageCode.equalsIgnoreCase("FR")) {
			propertyName = "InvalidErrorMessageFR";
		}
		Cursor cursor = null;
		try {

			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, propertyName }, null,
							null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				errorMessage = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return errorMessage;

	}

	/**
	 * Returns the MultiLingual property text for the control, or an empty string when it is
	 * absent.
	 */
	public String getMultiLingualKey(String ControlName) {
		String multiLingualKey = "";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {

			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, "MultiLingual" }, null,
							null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				multiLingualKey = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return multiLingualKey;

	}

	/**
	 * Defaults to the string "false" when the control has no Use_Email_ID_as_User_ID row. The
	 * password readers below default to "true" instead.
	 */
	public String getUSERIDASEMAILID(String ControlName) {

		String useridasemail = "false";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {

			cursor = db.query(SCM_VALIDATION_STATUS_TABLE,
					new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
					SCM_VALIDATION_CONTROL_NAME + "=? and "
							+ SCM_VALIDATION_CONTROL_PROPERTY_NAME + "=?",
					new String[] { ControlName, "Use_Email_ID_as_User_ID" },
					null, null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				useridasemail = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return useridasemail;

	}

	/**
	 * Returns the 8-15_Characters value, or "true" when the server never sent that rule for this
	 * control.
	 */
	public String getpasswordminmax(String ControlName) {
		String passminmax = "true";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {

			cursor = db.query(SCM_VALIDATION_STATUS_TABLE,
					new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
					SCM_VALIDATION_CONTROL_NAME + "=? and "
							+ SCM_VALIDATION_CONTROL_PROPERTY_NAME + "=?",
					new String[] { ControlName, "8-15_Characters" }, null,
					null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				passminmax = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return passminmax;

	}

	/**
	 * Returns the Alphabet rule text, or "true" when it is absent.
	 */
	public String getpasswordalphabet(String ControlName) {
		String passalphabets = "true";

		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;
		try {
			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, "Alphabet" }, null,
							null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				passalphabets = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return passalphabets;

	}

	/**
	 * Returns the Number rule text, or "true" when it is absent.
	 */
	public String getpasswordnumber(String ControlName) {
		String passnumber = "true";
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.query(SCM_VALIDATION_STATUS_TABLE,
					new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
					SCM_VALIDATION_CONTROL_NAME + "=? and "
							+ SCM_VALIDATION_CONTROL_PROPERTY_NAME + "=?",
					new String[] { ControlName, "Number" }, null, null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				passnumber = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return passnumber;

	}

	/**
	 * Returns the Uppercase rule text, or "true" when it is absent.
	 */
	public String getpassworduppercase(String ControlName) {
		String passuppercase = "true";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, "Uppercase" }, null,
							null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				passuppercase = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return passuppercase;

	}

	/**
	 * Returns the Special_Character rule text, or "true" when it is absent.
	 */
	public String getpasswordspclchar(String ControlName) {
		String spclcharpass = "true";
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;

		try {
			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, "Special_Character" },
							null, null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				spclcharpass = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return spclcharpass;

	}

	/**
	 * Returns the Security_Level text, or "true" when it is absent. Unlike the other password
	 * rules, this value is not necessarily a boolean string.
	 */
	public String getpasswordsecuritylevel(String ControlName) {
		String securitylevel = "true";
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;
		try {

			cursor = db.query(SCM_VALIDATION_STATUS_TABLE,
					new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
					SCM_VALIDATION_CONTROL_NAME + "=? and "
							+ SCM_VALIDATION_CONTROL_PROPERTY_NAME + "=?",
					new String[] { ControlName, "Security_Level" }, null, null,
					null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				securitylevel = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return securitylevel;

	}

	/**
	 * True once the label table holds at least 10 rows, counting all languages together. With 9
	 * rows it returns false. The finally block closes the cursor even though the result is
	 * returned from inside the try.
	 */
	public boolean checkIsDataAlreadyInDBorNot() {

		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = db.query(SCM_LABEL_TABLE, null, null, null, null,
				null, null);
		try {
			return cursor.getCount() >= 10;
		} finally {
			cursor.close();
		}
	}

	/**
	 * For each feature object, inserts a row and then updates every row with the same featureid to
	 * the new values. The status table created by onCreate has no key, so the insert always adds a
	 * row, and the update then brings the earlier rows for that id to the same values. No
	 * transaction wraps the loop, so rows written before an exception stay.
	 */
	public void updateStatusTable(String resultset) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			// An empty string skips all work. A null one throws here, and the outer handler
			// catches and prints it.
			if (!resultset.equalsIgnoreCase("")) {
				JSONArray jsonArrayStatus;
				try {
					jsonArrayStatus = new JSONArray(resultset);
					if (jsonArrayStatus.length() > 0) {
						for (int p = 0; p < jsonArrayStatus.length(); p++) {
							ContentValues newValues = new ContentValues();
							newValues.put(SCM_HIDE_SHOW_FEATURE_ID,
									jsonArrayStatus.optJSONObject(p).optString(
											"FeatureId"));
							newValues.put(SCM_HIDE_SHOW_FEATURE_NAME,
									jsonArrayStatus.optJSONObject(p).optString(
											"FeatureName"));
							newValues.put(SCM_HIDE_SHOW_STATUS, jsonArrayStatus
									.optJSONObject(p).optString("Status"));
							newValues.put(
									SCM_HIDE_SHOW_LAST_UPDATED,
									jsonArrayStatus.optJSONObject(p).optString(
											"LastUpdated"));
							db.insertWithOnConflict(SCM_HIDESHOW_STATUS_TABLE,
									null, newValues,
									SQLiteDatabase.CONFLICT_IGNORE);
							// featureid is an INTEGER column and the id is bound as text. SQLite
							// applies numeric affinity to the bound text when comparing, so "12"
							// still matches a stored 12.
							db.updateWithOnConflict(
									SCM_HIDESHOW_STATUS_TABLE,
									newValues,
									"featureid = ?",
									new String[] { ""
											+ jsonArrayStatus.optJSONObject(p)
													.optString("FeatureId") },
									SQLiteDatabase.CONFLICT_IGNORE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "label not updated finally");
		}
	}


	/**
	 * Same language mapping as getErrorMessage, applied to the HelpIconText properties. Any code
	 * other than EN, ES or FR returns an empty string.
	 */
	public String getHelpText(String ControlName, String languageCode) {
		String helpText = "";

		SQLiteDatabase db = getReadableDatabase();
		String propertyName = "";
		if (languageCode.equalsIgnoreCase("EN")) {
			propertyName = "HelpIconTextEN";
		}
		if (languageCode.equalsIgnoreCase("ES")) {
			propertyName = "HelpIconTextES";
		}
		if (languageCode.equalsIgnoreCase("FR")) {
			propertyName = "HelpIconTextFR";
		}
		Cursor cursor = null;
		try {

			cursor = db
					.query(SCM_VALIDATION_STATUS_TABLE,
							new String[] { SCM_VALIDATION_CONTROL_PROPERTY_VALUE },
							SCM_VALIDATION_CONTROL_NAME + "=? and "
									+ SCM_VALIDATION_CONTROL_PROPERTY_NAME
									+ "=?",
							new String[] { ControlName, propertyName }, null,
							null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				helpText = cursor.getString(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return helpText;

	}

	/**
	 * Defaults to true. Only a stored status equal to "False", in any letter case, turns a feature
	 * off. A missing feature, other text such as "0", or a query error all leave true. Only the
	 * first matching row is read.
	 */
	public boolean getFeatureShowStatus(String featureName) {
		SQLiteDatabase db = getReadableDatabase();
		boolean status = true;

		Cursor cursor = null;

		try {
			cursor = db.query(SCM_HIDESHOW_STATUS_TABLE,
					new String[] { SCM_HIDE_SHOW_STATUS }, SCM_HIDE_SHOW_FEATURE_NAME + "=?",
					new String[] { featureName }, null, null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				String value = cursor.getString(0);

				// A NULL status makes equalsIgnoreCase throw, and the catch leaves status true.
				if (value.equalsIgnoreCase("False"))
					status = false;
				if (value.equalsIgnoreCase("True"))
					status = true;

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return status;
	}

	/**
	 * Writes a list of label datasets as upserts: each row is updated by ControlGuId and inserted
	 * only when the update changed nothing. The shared text map is cleared at the start and
	 * rebuilt from the whole table at the end if it is still empty. No transaction wraps the loop,
	 * so each statement commits on its own and a failure midway keeps the rows already written.
	 */
	public void updateLabelTable(List<Labeldataset> labeldatasetsList) {

		SQLiteDatabase db = getWritableDatabase();
		try {
			int count = 0;

			GlobalAccess globalVariable = (GlobalAccess) GlobalAccess
					.getContext();
			globalVariable.getControlTextMap().clear();

			for (Labeldataset labeldataset : labeldatasetsList) {

				ContentValues newValues = new ContentValues();

				String ControlGuId = labeldataset.getControlGuId();
				String ControlId = labeldataset.getControlId();
				String ControlPlaceHolder = labeldataset.getControlPlaceHolder();
				String ControlText = labeldataset.getControlText();
				String ErrorMessage = labeldataset.getErrorMessage();
				String ControlTitle = labeldataset.getControlTitle();
				String LanguageCode = labeldataset.getLanguageCode();
				String ModuleGuId = labeldataset.getModuleGuId();
				String LastUpdated = labeldataset.getLastUpdated();

				newValues.put(SCM_LABEL_CONTROLGUID, ControlGuId);
				newValues.put(SCM_LABEL_CONTROLID, ControlId);
				newValues.put(SCM_LABEL_CONTROLPLACEHOLDER, ControlPlaceHolder);
				newValues.put(SCM_LABEL_CONTROLTEXT, ControlText);
				newValues.put(SCM_LABEL_ERRORMESSAGE, ErrorMessage);
				newValues.put(SCM_LABEL_CONTROLTITLE, ControlTitle);
				newValues.put(SCM_LABEL_LANGUAGECODE, LanguageCode);
				newValues.put(SCM_LABEL_MODULEGUID, ModuleGuId);
				newValues.put(SCM_LABEL_LASTUPDATED, LastUpdated);

				{
					// The match is on ControlGuId alone, so every row with that GUID, in any
					// language, takes all nine new values, LanguageCode included.
					int status = db.updateWithOnConflict(SCM_LABEL_TABLE, newValues,
							SCM_LABEL_CONTROLGUID + " = ?",
							new String[] { "" + ControlGuId },
							SQLiteDatabase.CONFLICT_IGNORE);
					// A zero count means no row carries this GUID yet, so the entry is inserted
					// instead.
					if (status == 0) {
						db.insertWithOnConflict(SCM_LABEL_TABLE, null,
								newValues, SQLiteDatabase.CONFLICT_IGNORE);
					}
					System.out.println("update label count => " + status);
				}

			}

			// to populate the static hash Map again
			GlobalAccess globalAccess = (GlobalAccess) GlobalAccess.getContext();
			ConcurrentHashMap<String, String> labelTextMap = globalAccess
					.getControlTextMap();

			// If a getTagValue call has already refilled the map since the clear above, it is not
			// empty and this rebuild is skipped.
			if (labelTextMap.size() == 0) {
				// need to fill the data again
				Log.d(TAG, "filling the data again after updation ................");

				Cursor cursor = null;
				try {
					cursor = db
							.query(SCM_LABEL_TABLE,
									new String[] { SCM_LABEL_CONTROLGUID,
											SCM_LABEL_CONTROLID,
											SCM_LABEL_CONTROLTEXT,
											SCM_LABEL_LANGUAGECODE }, null, null,
									null, null, null);
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							do {
								// Keys join ControlId and LanguageCode with a hyphen, so ControlId
								// "Btn_Login" in language "FR" becomes "Btn_Login-FR". Rows
								// sharing both parts collapse to the last one read.
								// ConcurrentHashMap rejects null keys and values, so a NULL
								// ControlText, ControlId or LanguageCode throws here and stops the
								// fill at that row.
								labelTextMap.put(
										cursor.getString(1) + "-"
												+ cursor.getString(3),
										cursor.getString(2));

								// The count is used only in the log line after the loop.
								count++;

							} while (cursor.moveToNext());
							Log.d(TAG, "total keys to be fetched" + count);
						}

					}

				} catch (Exception e) {
					// the map is left partly filled; lookups reload it when empty
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "label updated finally");
		}

	}

	/*
	 * Return multilingual for tag controlId stored in Label table
	 */

	public String getLabelText(String tagName, String language) {
		// Caches four common tags (mandatory, optional, please wait and message) in static
		// Constant fields after their first lookup, matching tag names to the string resources
		// without regard to case. This method never clears those fields, so a cached text is
		// returned on every later call whatever language is passed. Every other tag goes to
		// getTagValue on each call.
		String text = "";
		if (tagName.equalsIgnoreCase(context
				.getString(R.string.Common_Mandatory))) {
			// The chained assignment stores the fetched text and returns it in one step. An empty
			// result is cached as well, since only null counts as not yet fetched.
			if (Constant.MANDATORY == null)
				text = Constant.MANDATORY = getTagValue(tagName, language);
			else
				text = Constant.MANDATORY;

		} else if (tagName.equalsIgnoreCase(context
				.getString(R.string.Common_Optional))) {
			if (Constant.OPTIONAL == null)
				text = Constant.OPTIONAL = getTagValue(tagName, language);
			else
				text = Constant.OPTIONAL;

		} else if (tagName.equalsIgnoreCase(context
				.getString(R.string.Common_Please_Wait))) {
			if (Constant.PLEASE_WAIT == null)
				text = Constant.PLEASE_WAIT = getTagValue(tagName, language);
			else
				text = Constant.PLEASE_WAIT;

		} else if (tagName.equalsIgnoreCase(context
				.getString(R.string.Common_Message))) {
			if (Constant.MESSAGE == null)
				text = Constant.MESSAGE = getTagValue(tagName, language);
			else
				text = Constant.MESSAGE;

		} else
			text = getTagValue(tagName, language);
		return text;

	}

	/*
	 * Return multilingual for tag controlId stored in Label table
	 */
	public String getTagValue(String tag, String languageCode) {
		// Looks the tag up in the shared map under "tag-languageCode" and rebuilds the whole map
		// from the label table first when it is empty. Only the rebuild is synchronized on this
		// helper, so two getTagValue calls cannot refill it at the same time, while the lookup
		// itself runs outside the lock on the concurrent map. An unknown key returns an empty
		// string.
		String tagValue = "";

		GlobalAccess globalAccess = (GlobalAccess) GlobalAccess.getContext();
		ConcurrentHashMap<String, String> labelTextMap = globalAccess
				.getControlTextMap();
		synchronized (this) {
			if (labelTextMap.size() == 0) {
				// need to fill the data again

				int count = 0;
				Cursor cursor = null;
				try {

					cursor = getReadableDatabase().query(SCM_LABEL_TABLE,
							new String[] { SCM_LABEL_CONTROLGUID,
									SCM_LABEL_CONTROLID, SCM_LABEL_CONTROLTEXT,
									SCM_LABEL_LANGUAGECODE }, null, null, null,
							null, null);
					if (cursor != null) {
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							do {
								// Uses the same key format as updateLabelTable, ControlId + "-" +
								// LanguageCode, so both fills produce keys this lookup can find.
								labelTextMap.put(
										cursor.getString(1) + "-"
												+ cursor.getString(3),
										cursor.getString(2));

								count++;

							} while (cursor.moveToNext());
							Log.e(TAG, "total keys to be fetched" + count);
						}

					}

				} catch (Exception e) {
					// the lookup below then falls back to an empty string
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}
		}
		// For example, tag "Common_Save" with code "EN" is looked up under the key
		// "Common_Save-EN".
		if (labelTextMap.containsKey(tag + "-" + languageCode)) {
			tagValue = labelTextMap.get(tag + "-" + languageCode);
			return tagValue;
		} else
			return "";
	}

	/**
	 * Reads the ErrorMessage column of the first label row with this ControlId and language,
	 * returning an empty string when none exists. Index 2 is ErrorMessage because of the order of
	 * the projection given to the query.
	 */
	public String getErrorMessageText(String controlId, String language) {
		SQLiteDatabase db = getReadableDatabase();

		String errorMessage = "";
		Cursor cursor = null;

		try {
			cursor = db.query(SCM_LABEL_TABLE, new String[] {
					SCM_LABEL_CONTROLGUID, SCM_LABEL_CONTROLID,
					SCM_LABEL_ERRORMESSAGE, SCM_LABEL_LANGUAGECODE },
					SCM_LABEL_CONTROLID + "=? and " + SCM_LABEL_LANGUAGECODE
							+ "=?", new String[] { controlId, language }, null,
					null, null);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				errorMessage = cursor.getString(2);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return errorMessage;

	}

	/**
	 * Inserts one customer row and always returns 0. CONFLICT_IGNORE skips a custid that is
	 * already stored, so a changed name is not saved.
	 */
	public int addcustomerTable(String custid, String custname) {
		SQLiteDatabase db = getWritableDatabase();
		try {

			ContentValues newValues = new ContentValues();
			newValues.put(SCM_CUSTOMER_ID, custid);
			newValues.put(SCM_CUSTOMER_NAME, custname);
			SQLiteDatabase openDb;
			// If the handle fetched above has been closed since, a new writable handle is
			// requested before the insert.
			if (db.isOpen())
				openDb = db;
			else
				openDb = getWritableDatabase();
			openDb.insertWithOnConflict(SCM_CUSTOMER_TABLE, null,
					newValues, SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power hourly insert finally");
		}

		return 0;

	}

	/**
	 * Inserts one address row keyed by account number and always returns 0. A repeated account
	 * number is skipped, so the first customer, address id and address text stay.
	 */
	public int addcustomerAddressTable(String customerid, String addressid,
			String accountnumber, String address) {
		SQLiteDatabase db = getWritableDatabase();

		try {

			ContentValues newValues = new ContentValues();
			newValues.put(SCM_CUSTOMERADDRESS_CUSTOMERID, customerid);
			newValues.put(SCM_CUSTOMERADDRESS_ID, addressid);
			newValues.put(SCM_CUSTOMERADDRESS_ACCOUNTNUMBER, accountnumber);
			newValues.put(SCM_CUSTOMERADDRESS_ADDRESS, address);

			SQLiteDatabase openDb;
			if (db.isOpen())
				openDb = db;
			else
				openDb = getWritableDatabase();
			openDb.insertWithOnConflict(SCM_CUSTOMER_ADDRESS_TABLE, null,
					newValues, SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power hourly insert finally");
		}

		return 0;

	}

	/**
	 * Appends one range row per dataset entry for the given meter type and account. Nothing is
	 * deleted first and the table has no key, so repeated calls add repeated rows, which
	 * updaterangeTable can change but not remove. An empty list writes nothing. Returns 0.
	 */
	public int addrangeTable(String metertype,
			ArrayList<UsagesRangeDataset> arrayListRange,
			String rangeAccountNumber) {
		SQLiteDatabase db = getWritableDatabase();

		try {

			// One ContentValues is reused across entries. Every key is put again on each pass, so
			// no value carries over from the previous entry.
			ContentValues newValues = new ContentValues();

			for (int i = 0; i < arrayListRange.size(); i++) {

				newValues.put(SCM_RANGE_ACCOUNTNUMBER, rangeAccountNumber);
				newValues.put(SCM_RANGE_METERTYPE, metertype);
				newValues.put(SCM_RANGE_RANGETYPE, arrayListRange.get(i)
						.getRangeMode());
				newValues.put(SCM_RANGE_UNITTYPE, arrayListRange.get(i)
						.getType());
				newValues.put(SCM_RANGE_USAGE_LOW, arrayListRange.get(i)
						.getLowRange());
				newValues.put(SCM_RANGE_USAGE_AVERAGE, arrayListRange.get(i)
						.getHighRange());

				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

				db.insertWithOnConflict(SCM_USAGE_RANGE_TABLE, null, newValues,
						SQLiteDatabase.CONFLICT_IGNORE);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage range insert finally");
		}

		return 0;

	}

	/**
	 * Only changes rows that already exist for the account, meter type, range type and unit type;
	 * with none stored, nothing is written. Exceptions are dropped without a log.
	 */
	public void updaterangeTable(String metertype,
			ArrayList<UsagesRangeDataset> arrayListRange,
			String rangeAccountNumber) {
		SQLiteDatabase db = getWritableDatabase();

		try {

			ContentValues newValues = new ContentValues();

			for (int i = 0; i < arrayListRange.size(); i++) {

				newValues.put(SCM_RANGE_ACCOUNTNUMBER, rangeAccountNumber);
				newValues.put(SCM_RANGE_METERTYPE, metertype);
				newValues.put(SCM_RANGE_RANGETYPE, arrayListRange.get(i)
						.getRangeMode());
				newValues.put(SCM_RANGE_UNITTYPE, arrayListRange.get(i)
						.getType());
				newValues.put(SCM_RANGE_USAGE_LOW, arrayListRange.get(i)
						.getLowRange());
				newValues.put(SCM_RANGE_USAGE_AVERAGE, arrayListRange.get(i)
						.getHighRange());

				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

				// Range mode and type are matched through their String.valueOf text against the
				// TEXT columns they were stored in, so a mode stored from the number 1 is found
				// with "1".
				db.update(SCM_USAGE_RANGE_TABLE, newValues,
						SCM_RANGE_ACCOUNTNUMBER + " = ? and "
								+ SCM_RANGE_METERTYPE + " = ? and "
								+ SCM_RANGE_RANGETYPE + " = ? and "
								+ SCM_RANGE_UNITTYPE + " = ?", new String[] {
								rangeAccountNumber, metertype,
								String.valueOf(arrayListRange.get(i).getRangeMode()),
								String.valueOf(arrayListRange.get(i).getType()) });

			}

		} catch (Exception e) {
		} finally {
			Log.d("DB", "usage range insert finally");
		}

	}

	/**
	 * Replaces one account's hourly power series for a unit. Old rows for that account and unit
	 * are deleted, then one row per entry is inserted with its date, hour and reading. Unit 1
	 * stores getUnit() in usagevalue and unit 2 stores it in usagecost; any other unit stores rows
	 * with both NULL. An empty list returns before the delete, so the old series stays. Returns 0.
	 */
	public int addpowerhourlyTable(String accountnumber,
			List<UsageHourlydataset> powerhourlyDataset, int unit) {

		SQLiteDatabase db = getWritableDatabase();

		if (!powerhourlyDataset.isEmpty()) {

			// The delete and the inserts are separate statements with no transaction, so an
			// exception midway leaves the old series deleted and only part of the new one stored.
			// The unit bound as text still matches the INTEGER unit column, since SQLite applies
			// numeric affinity to bound text when comparing.
			try {

				// removing old data
				db.delete(SCM_USAGE_POWER_HOURLY_TABLE,
						SCM_POWERHOURLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_POWERHOURLY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				// unit is fixed for the whole call, so the same branch runs on every pass and each
				// put overwrites the previous entry's reading in the reused ContentValues.
				ContentValues newValues = new ContentValues();
				for (int i = 0; i < powerhourlyDataset.size(); i++) {
					newValues.put(SCM_POWERHOURLY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_POWERHOURLY_DATE, powerhourlyDataset
							.get(i).getDateOfReading());
					newValues.put(SCM_POWERHOURLY_HOUR, powerhourlyDataset.get(
							i).getHourly());
					newValues.put(SCM_POWERHOURLY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_POWERHOURLY_USAGEVALUE,
								powerhourlyDataset.get(i).getUnit());

					else if (unit == 2)
						newValues.put(SCM_POWERHOURLY_USAGECOST,
								powerhourlyDataset.get(i).getUnit());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_POWER_HOURLY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage power hourly insert finally");
			}

		}

		return 0;

	}

	/**
	 * Same delete-then-insert flow as addpowerhourlyTable, keyed by date of reading and taking
	 * getTotalValue(). For example, unit 2 with entries for two dates deletes the account's unit-2
	 * daily rows and inserts two rows whose usagecost holds each day's total.
	 */
	public int addpowerdailyTable(String accountNumber,
			List<UsageDailydataset> powerdailyDataset, int unit) {

		SQLiteDatabase db = getWritableDatabase();

		if (!powerdailyDataset.isEmpty()) {

			try {

				// removing old data
				db.delete(SCM_USAGE_POWER_DAILY_TABLE,
						SCM_POWERDAILY_ACCOUNTNUMBER + "= ? and "
								+ SCM_POWERDAILY_UNIT + "= ?", new String[] {
								accountNumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < powerdailyDataset.size(); i++) {
					newValues.put(SCM_POWERDAILY_ACCOUNTNUMBER, accountNumber);
					newValues.put(SCM_POWERDAILY_DATEOFREADING,
							powerdailyDataset.get(i).getDateOfReading());
					newValues.put(SCM_POWERDAILY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_POWERDAILY_USAGEVALUE,
								powerdailyDataset.get(i).getTotalValue());
					else if (unit == 2)
						newValues.put(SCM_POWERDAILY_USAGECOST,
								powerdailyDataset.get(i).getTotalValue());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_POWER_DAILY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage power daily insert finally");
			}

		}

		return 0;

	}

	/**
	 * Replaces one account's monthly power series for a unit, storing year and month from each
	 * entry and its total in usagevalue for unit 1 or usagecost for unit 2. An empty list leaves
	 * the stored series untouched.
	 */
	public int addpowermonthlyTable(String accountnumber,
			List<UsageMonthlydataset> powermonthlyDataset, int unit) {

		SQLiteDatabase db = getWritableDatabase();

		if (!powermonthlyDataset.isEmpty()) {
			try {
				// removing old data
				db.delete(SCM_USAGE_POWER_MONTHLY_TABLE,
						SCM_POWERMONTHLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_POWERMONTHLY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < powermonthlyDataset.size(); i++) {
					newValues.put(SCM_POWERMONTHLY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_POWERMONTHLY_MONTH,
							powermonthlyDataset.get(i).getMonth());
					newValues.put(SCM_POWERMONTHLY_YEAR, powermonthlyDataset
							.get(i).getYear());
					newValues.put(SCM_POWERMONTHLY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_POWERMONTHLY_USAGEVALUE,
								powermonthlyDataset.get(i).getTotalValue());
					else if (unit == 2)
						newValues.put(SCM_POWERMONTHLY_USAGECOST,
								powermonthlyDataset.get(i).getTotalValue());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_POWER_MONTHLY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage power monthly insert finally");
			}

		}

		return 0;

	}

	/**
	 * Replaces one account's seasonal power series for a unit, with one row per season name. The
	 * total goes to usagevalue for unit 1 or usagecost for unit 2.
	 */
	public int addpowerseasonalTable(String accountnumber,
			List<UsageSeasonaldataset> powerseasonalDataset, int unit) {
		SQLiteDatabase db = getWritableDatabase();

		if (!powerseasonalDataset.isEmpty()) {

			try {
				// removing old data
				db.delete(SCM_USAGE_POWER_SEASONAL_TABLE,
						SCM_POWERSEASONAL_ACCOUNTNUMBER + "= ? and "
								+ SCM_POWERSEASONAL_UNIT + "= ?",
						new String[] { accountnumber,
								String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < powerseasonalDataset.size(); i++) {
					newValues.put(SCM_POWERSEASONAL_ACCOUNTNUMBER,
							accountnumber);
					newValues.put(SCM_POWERSEASONAL_SEASON,
							powerseasonalDataset.get(i).getSeasonName());
					newValues.put(SCM_POWERSEASONAL_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_POWERSEASONAL_USAGEVALUE,
								powerseasonalDataset.get(i).getTotalValue());
					else if (unit == 2)
						newValues.put(SCM_POWERSEASONAL_USAGECOST,
								powerseasonalDataset.get(i).getTotalValue());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_POWER_SEASONAL_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage power seasonal insert finally");
			}

		}

		return 0;

	}

	/**
	 * Replaces one account's hourly net power series for a unit. Each row carries both usage and
	 * generation, in the value columns for unit 1 or the cost columns for unit 2. For other units
	 * both pairs stay NULL.
	 */
	public int addnetpowerhourlyTable(String accountnumber,
			List<NetUsagesHourlydataset> netpowerhourlyDataset, int unit) {
		SQLiteDatabase db = getWritableDatabase();

		if (!netpowerhourlyDataset.isEmpty()) {
			try {

				// removing old data
				db.delete(SCM_USAGE_NETPOWER_HOURLY_TABLE,
						SCM_NETPOWERHOURLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_NETPOWERHOURLY_UNIT + "= ?",
						new String[] { accountnumber,
								String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < netpowerhourlyDataset.size(); i++) {
					newValues
							.put(SCM_NETPOWERHOURLY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_NETPOWERHOURLY_DATE,
							netpowerhourlyDataset.get(i).getDateOfReading());
					newValues.put(SCM_NETPOWERHOURLY_HOUR, netpowerhourlyDataset
							.get(i).getHourly());
					newValues.put(SCM_NETPOWERHOURLY_UNIT, unit);

					// Usage and generation for the same hour share one row, so a reader gets both
					// from a single cursor position.
					if (unit == 1) {
						newValues.put(SCM_NETPOWERHOURLY_USAGEVALUE,
								netpowerhourlyDataset.get(i).getUsage());
						newValues.put(SCM_NETPOWERHOURLY_GENERATIONVALUE,
								netpowerhourlyDataset.get(i).getGeneration());
					} else if (unit == 2){
						newValues.put(SCM_NETPOWERHOURLY_USAGECOST,
								netpowerhourlyDataset.get(i).getUsage());
						newValues.put(SCM_NETPOWERHOURLY_GENERATIONCOST,
								netpowerhourlyDataset.get(i).getGeneration());
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_NETPOWER_HOURLY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage net power hourly insert finally");
			}

		}

		return 0;

	}

	/**
	 * Daily form of the net power writer. It deletes the account's rows for the unit, then inserts
	 * one row per date with usage and generation in the columns that the unit selects.
	 */
	public int addnetpowerdailyTable(String accountnumber,
			List<NetUsagesDailydataset> netpowerdailyDataset, int unit) {
		SQLiteDatabase db = getWritableDatabase();

		if (!netpowerdailyDataset.isEmpty()) {

			try {
				// removing old data
				db.delete(SCM_USAGE_NETPOWER_DAILY_TABLE,
						SCM_NETPOWERDAILY_ACCOUNTNUMBER + "= ? and "
								+ SCM_NETPOWERDAILY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < netpowerdailyDataset.size(); i++) {
					newValues.put(SCM_NETPOWERDAILY_ACCOUNTNUMBER,
							accountnumber);
					newValues.put(SCM_NETPOWERDAILY_DATEOFREADING,
							netpowerdailyDataset.get(i).getDateOfReading());
					newValues.put(SCM_NETPOWERDAILY_UNIT, unit);
					if (unit == 1) {
						newValues.put(SCM_NETPOWERDAILY_USAGEVALUE,
								netpowerdailyDataset.get(i).getUsage());
						newValues.put(SCM_NETPOWERDAILY_GENERATIONVALUE,
								netpowerdailyDataset.get(i).getGeneration());
					} else if (unit == 2){
						newValues.put(SCM_NETPOWERDAILY_USAGECOST,
								netpowerdailyDataset.get(i).getUsage());
						newValues.put(SCM_NETPOWERDAILY_GENERATIONCOST,
								netpowerdailyDataset.get(i).getGeneration());
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_NETPOWER_DAILY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage net power daily insert finally");
			}

		}

		return 0;

	}

	/**
	 * Monthly form of the net power writer, with year and month per row and usage and generation
	 * placed by unit as in the hourly form.
	 */
	public int addnetpowermonthlyTable(String accountnumber,
			List<NetUsagesMonthlydataset> netpowermonthlyDataset, int unit) {
		SQLiteDatabase db = getWritableDatabase();

		if (!netpowermonthlyDataset.isEmpty()) {

			try {
				// removing old data
				db.delete(SCM_USAGE_NETPOWER_MONTHLY_TABLE,
						SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_NETPOWERMONTHLY_UNIT + "= ?",
						new String[] { accountnumber,
								String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < netpowermonthlyDataset.size(); i++) {
					newValues.put(SCM_NETPOWERMONTHLY_ACCOUNTNUMBER,
							accountnumber);
					newValues.put(SCM_NETPOWERMONTHLY_MONTH,
							netpowermonthlyDataset.get(i).getMonth());
					newValues.put(SCM_NETPOWERMONTHLY_YEAR,
							netpowermonthlyDataset.get(i).getYear());
					newValues.put(SCM_NETPOWERMONTHLY_UNIT, unit);
					if (unit == 1) {
						newValues.put(SCM_NETPOWERMONTHLY_USAGEVALUE,
								netpowermonthlyDataset.get(i).getUsage());
						newValues.put(SCM_NETPOWERMONTHLY_GENERATIONVALUE,
								netpowermonthlyDataset.get(i).getGeneration());
					} else if (unit == 2){
						newValues.put(SCM_NETPOWERMONTHLY_USAGECOST,
								netpowermonthlyDataset.get(i).getUsage());
						newValues.put(SCM_NETPOWERMONTHLY_GENERATIONCOST,
								netpowermonthlyDataset.get(i).getGeneration());
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_NETPOWER_MONTHLY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage net power monthly insert finally");
			}

		}

		return 0;

	}

	/**
	 * Replaces one account's hourly water series for a unit, taking getTotalValue() from each
	 * entry. Unit 1 fills usagevalue, unit 2 usagecost and unit 3 usageglcost. An empty list keeps
	 * the stored rows.
	 */
	public int addwaterhourlyTable(String accountnumber,
			List<UsageHourlydataset> waterhourlyDataset, int unit) {

		SQLiteDatabase db = getWritableDatabase();

		if (!waterhourlyDataset.isEmpty()) {

			try {

				// removing old data
				db.delete(SCM_USAGE_WATER_HOURLY_TABLE,
						SCM_WATERHOURLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_WATERHOURLY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < waterhourlyDataset.size(); i++) {
					newValues.put(SCM_WATERHOURLY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_WATERHOURLY_DATE,
							waterhourlyDataset.get(i).getDateOfReading());
					newValues.put(SCM_WATERHOURLY_HOUR, waterhourlyDataset
							.get(i).getHourly());
					newValues.put(SCM_WATERHOURLY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_WATERHOURLY_USAGEVALUE,
								waterhourlyDataset.get(i).getTotalValue());
					else if (unit == 2)
						newValues.put(SCM_WATERHOURLY_USAGECOST,
								waterhourlyDataset.get(i).getTotalValue());
					else if (unit == 3)
						newValues.put(SCM_WATERHOURLY_USAGEGLCOST,
								waterhourlyDataset.get(i).getTotalValue());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_WATER_HOURLY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage water hourly insert finally");
			}

		}

		return 0;
	}

	/**
	 * Daily water writer with the same three-unit mapping as addwaterhourlyTable, one row per date
	 * of reading.
	 */
	public int addwaterdailyTable(String accountnumber,
			List<UsageDailydataset> waterdailyDataset, int unit) {
		SQLiteDatabase db = getWritableDatabase();

		if (!waterdailyDataset.isEmpty()) {

			try {

				// removing old data
				db.delete(SCM_USAGE_WATER_DAILY_TABLE,
						SCM_WATERDAILY_ACCOUNTNUMBER + "= ? and "
								+ SCM_WATERDAILY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < waterdailyDataset.size(); i++) {
					newValues.put(SCM_WATERDAILY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_WATERDAILY_DATEOFREADING,
							waterdailyDataset.get(i).getDateOfReading());
					newValues.put(SCM_WATERDAILY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_WATERDAILY_USAGEVALUE,
								waterdailyDataset.get(i).getTotalValue());
					else if (unit == 2)
						newValues.put(SCM_WATERDAILY_USAGECOST,
								waterdailyDataset.get(i).getTotalValue());
					else if (unit == 3)
						newValues.put(SCM_WATERDAILY_USAGEGLCOST,
								waterdailyDataset.get(i).getTotalValue());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_WATER_DAILY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage water daily insert finally");
			}

		}

		return 0;

	}

	/**
	 * Monthly water writer with the same three-unit mapping, one row per year and month.
	 */
	public int addwatermonthlyTable(String accountnumber,
			List<UsageMonthlydataset> watermonthlyDataset, int unit) {
		SQLiteDatabase db = getWritableDatabase();

		if (!watermonthlyDataset.isEmpty()) {

			try {
				// removing old data
				db.delete(SCM_USAGE_WATER_MONTHLY_TABLE,
						SCM_WATERMONTHLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_WATERMONTHLY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < watermonthlyDataset.size(); i++) {
					newValues.put(SCM_WATERMONTHLY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_WATERMONTHLY_MONTH,
							watermonthlyDataset.get(i).getMonth());
					newValues.put(SCM_WATERMONTHLY_YEAR,
							watermonthlyDataset.get(i).getYear());
					newValues.put(SCM_WATERMONTHLY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_WATERMONTHLY_USAGEVALUE,
								watermonthlyDataset.get(i).getTotalValue());
					else if (unit == 2)
						newValues.put(SCM_WATERMONTHLY_USAGECOST,
								watermonthlyDataset.get(i).getTotalValue());
					else if (unit == 3)
						newValues.put(SCM_WATERMONTHLY_USAGEGLCOST,
								watermonthlyDataset.get(i).getTotalValue());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_WATER_MONTHLY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage water monthly insert finally");
			}

		}

		return 0;

	}

	/**
	 * Replaces one account's hourly gas series. Like the hourly power writer it reads getUnit()
	 * from each entry, storing it in usagevalue for unit 1 or usagecost for unit 2.
	 */
	public int addgashourlyTable(String accountnumber,
			List<UsageHourlydataset> gashourlyDataset, int unit) {

		SQLiteDatabase db = getWritableDatabase();

		if (!gashourlyDataset.isEmpty()) {

			try {
				// removing old data
				db.delete(SCM_USAGE_GAS_HOURLY_TABLE,
						SCM_GASHOURLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_GASHOURLY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < gashourlyDataset.size(); i++) {
					newValues.put(SCM_GASHOURLY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_GASHOURLY_DATE, gashourlyDataset.get(i)
							.getDateOfReading());
					newValues.put(SCM_GASHOURLY_HOUR, gashourlyDataset.get(i)
							.getHourly());
					newValues.put(SCM_GASHOURLY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_GASHOURLY_USAGEVALUE,
								gashourlyDataset.get(i).getUnit());
					else if (unit == 2)
						newValues.put(SCM_GASHOURLY_USAGECOST, gashourlyDataset
								.get(i).getUnit());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_GAS_HOURLY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage gas hourly insert finally");
			}

		}

		return 0;

	}

	/**
	 * Daily gas writer, taking getTotalValue() per date of reading and placing it by unit 1 or 2
	 * as in the other gas writers.
	 */
	public int addgasdailyTable(String accountnumber,
			List<UsageDailydataset> gasdailyDataset, int unit) {

		SQLiteDatabase db = getWritableDatabase();

		if (!gasdailyDataset.isEmpty()) {
			try {
				// removing old data
				db.delete(SCM_USAGE_GAS_DAILY_TABLE,
						SCM_GASDAILY_ACCOUNTNUMBER + "= ? and "
								+ SCM_GASDAILY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < gasdailyDataset.size(); i++) {
					newValues.put(SCM_GASDAILY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_GASDAILY_DATEOFREADING,
							gasdailyDataset.get(i).getDateOfReading());
					newValues.put(SCM_GASDAILY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_GASDAILY_USAGEVALUE,
								gasdailyDataset.get(i).getTotalValue());
					else if (unit == 2)
						newValues.put(SCM_GASDAILY_USAGECOST, gasdailyDataset
								.get(i).getTotalValue());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_GAS_DAILY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage gas daily insert finally");
			}

		}

		return 0;

	}

	/**
	 * Monthly gas writer, one row per year and month, with the total placed by unit 1 or 2.
	 */
	public int addgasmonthlyTable(String accountnumber,
			List<UsageMonthlydataset> gasmonthlyDataset, int unit) {
		SQLiteDatabase db = getWritableDatabase();

		if (!gasmonthlyDataset.isEmpty()) {

			try {
				// removing old data
				db.delete(SCM_USAGE_GAS_MONTHLY_TABLE,
						SCM_GASMONTHLY_ACCOUNTNUMBER + "= ? and "
								+ SCM_GASMONTHLY_UNIT + "= ?", new String[] {
								accountnumber, String.valueOf(unit) });

				ContentValues newValues = new ContentValues();
				for (int i = 0; i < gasmonthlyDataset.size(); i++) {
					newValues.put(SCM_GASMONTHLY_ACCOUNTNUMBER, accountnumber);
					newValues.put(SCM_GASMONTHLY_MONTH, gasmonthlyDataset.get(i)
							.getMonth());
					newValues.put(SCM_GASMONTHLY_YEAR, gasmonthlyDataset.get(i)
							.getYear());
					newValues.put(SCM_GASMONTHLY_UNIT, unit);
					if (unit == 1)
						newValues.put(SCM_GASMONTHLY_USAGEVALUE,
								gasmonthlyDataset.get(i).getTotalValue());
					else if (unit == 2)
						newValues.put(SCM_GASMONTHLY_USAGECOST,
								gasmonthlyDataset.get(i).getTotalValue());

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(
							SCM_USAGE_GAS_MONTHLY_TABLE, null, newValues,
							SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				Log.d("DB", "usage gas monthly insert finally");
			}

		}

		return 0;

	}

    /**
     * Returns an open cursor over the account's range rows for one meter type, and the caller must
     * close it. Columns come back in the listed order: account, meter type, range type, unit type,
     * low, average.
     */
    public Cursor getrangeData(String metertype, String accountNumber) {

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor rangeDataCursor = db.query(SCM_USAGE_RANGE_TABLE, new String[] {
					SCM_RANGE_ACCOUNTNUMBER, SCM_RANGE_METERTYPE,
					SCM_RANGE_RANGETYPE, SCM_RANGE_UNITTYPE, SCM_RANGE_USAGE_LOW,
					SCM_RANGE_USAGE_AVERAGE }, SCM_RANGE_ACCOUNTNUMBER + "=? and " + SCM_RANGE_METERTYPE + "=?", new String[] { accountNumber, metertype }, null, null, null);


            return rangeDataCursor;

    }

    /**
     * Both unit branches run the same query. For any unit other than 1 or 2 the method returns
     * null without querying, so callers must check for null before using the cursor.
     */
    public Cursor getpowerusage_minuteData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_POWER_MINUTE_TABLE;
			Cursor usageCursor = null;

            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERMINUTE_ACCOUNTNUMBER, SCM_POWERMINUTE_HOUR,
							SCM_POWERMINUTE_DATE, SCM_POWERMINUTE_UNIT }, SCM_POWERMINUTE_ACCOUNTNUMBER + "=? and " + SCM_POWERMINUTE_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERMINUTE_ACCOUNTNUMBER, SCM_POWERMINUTE_HOUR,
							SCM_POWERMINUTE_DATE, SCM_POWERMINUTE_UNIT }, SCM_POWERMINUTE_ACCOUNTNUMBER + "=? and " + SCM_POWERMINUTE_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);
            }


            return usageCursor;
    }

    /**
     * Projects usagevalue for unit 1 or usagecost for unit 2 as the fourth column, so index 3
     * holds the reading in either case. Other units return null. The caller closes the cursor.
     */
    public Cursor getpowerusage_hourlyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_POWER_HOURLY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERHOURLY_ACCOUNTNUMBER, SCM_POWERHOURLY_HOUR,
							SCM_POWERHOURLY_DATE, SCM_POWERHOURLY_USAGEVALUE,
							SCM_POWERHOURLY_UNIT }, SCM_POWERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_POWERHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERHOURLY_ACCOUNTNUMBER, SCM_POWERHOURLY_HOUR,
							SCM_POWERHOURLY_DATE, SCM_POWERHOURLY_USAGECOST,
							SCM_POWERHOURLY_UNIT }, SCM_POWERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_POWERHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Columns are account, date, reading and unit, so the reading sits at index 2 for unit 1 or 2.
     * Other units return null.
     */
    public Cursor getpowerusage_dailyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_POWER_DAILY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERDAILY_ACCOUNTNUMBER, SCM_POWERDAILY_DATEOFREADING,
							SCM_POWERDAILY_USAGEVALUE, SCM_POWERDAILY_UNIT }, SCM_POWERDAILY_ACCOUNTNUMBER + "=? and " + SCM_POWERDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERDAILY_ACCOUNTNUMBER, SCM_POWERDAILY_DATEOFREADING,
							SCM_POWERDAILY_USAGECOST, SCM_POWERDAILY_UNIT }, SCM_POWERDAILY_ACCOUNTNUMBER + "=? and " + SCM_POWERDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Columns are account, year, month, reading and unit, with the reading at index 3. Any unit
     * except 1 or 2 returns null.
     */
    public Cursor getpowerusage_monthlyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_POWER_MONTHLY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERMONTHLY_ACCOUNTNUMBER, SCM_POWERMONTHLY_YEAR,
							SCM_POWERMONTHLY_MONTH, SCM_POWERMONTHLY_USAGEVALUE,
							SCM_POWERMONTHLY_UNIT }, SCM_POWERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_POWERMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERMONTHLY_ACCOUNTNUMBER, SCM_POWERMONTHLY_YEAR,
							SCM_POWERMONTHLY_MONTH, SCM_POWERMONTHLY_USAGECOST,
							SCM_POWERMONTHLY_UNIT }, SCM_POWERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_POWERMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Columns are account, season, reading and unit, with the reading at index 2. Other units
     * return null.
     */
    public Cursor getpowerusage_SeasonalData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_POWER_SEASONAL_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERSEASONAL_ACCOUNTNUMBER, SCM_POWERSEASONAL_SEASON,
							SCM_POWERSEASONAL_USAGEVALUE, SCM_POWERSEASONAL_UNIT }, SCM_POWERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_POWERSEASONAL_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_POWERSEASONAL_ACCOUNTNUMBER, SCM_POWERSEASONAL_SEASON,
							SCM_POWERSEASONAL_USAGECOST, SCM_POWERSEASONAL_UNIT }, SCM_POWERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_POWERSEASONAL_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Columns are account, hour, date, usage, generation and unit. Usage is at index 3 and
     * generation at index 4, read from the value columns for unit 1 or the cost columns for unit
     * 2.
     */
    public Cursor getnetpowerusage_hourlyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_NETPOWER_HOURLY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_NETPOWERHOURLY_ACCOUNTNUMBER, SCM_NETPOWERHOURLY_HOUR,
							SCM_NETPOWERHOURLY_DATE, SCM_NETPOWERHOURLY_USAGEVALUE,
							SCM_NETPOWERHOURLY_GENERATIONVALUE,
							SCM_NETPOWERHOURLY_UNIT }, SCM_NETPOWERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_NETPOWERHOURLY_ACCOUNTNUMBER, SCM_NETPOWERHOURLY_HOUR,
							SCM_NETPOWERHOURLY_DATE, SCM_NETPOWERHOURLY_USAGECOST,
							SCM_NETPOWERHOURLY_GENERATIONCOST,
							SCM_NETPOWERHOURLY_UNIT }, SCM_NETPOWERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * This projection has only account, date, usage and unit, without the generation column that
     * the hourly and monthly net readers include. Other units return null.
     */
    public Cursor getnetpowerusage_dailyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_NETPOWER_DAILY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_NETPOWERDAILY_ACCOUNTNUMBER,
							SCM_NETPOWERDAILY_DATEOFREADING,
							SCM_NETPOWERDAILY_USAGEVALUE, SCM_NETPOWERDAILY_UNIT }, SCM_NETPOWERDAILY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_NETPOWERDAILY_ACCOUNTNUMBER,
							SCM_NETPOWERDAILY_DATEOFREADING,
							SCM_NETPOWERDAILY_USAGECOST, SCM_NETPOWERDAILY_UNIT }, SCM_NETPOWERDAILY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Columns are account, year, month, usage, generation and unit, with usage at index 3 and
     * generation at index 4. Units other than 1 or 2 return null.
     */
    public Cursor getnetpowerusage_monthlyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_NETPOWER_MONTHLY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_NETPOWERMONTHLY_ACCOUNTNUMBER, SCM_NETPOWERMONTHLY_YEAR,
							SCM_NETPOWERMONTHLY_MONTH, SCM_NETPOWERMONTHLY_USAGEVALUE,
							SCM_NETPOWERMONTHLY_GENERATIONVALUE,
							SCM_NETPOWERMONTHLY_UNIT }, SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_NETPOWERMONTHLY_ACCOUNTNUMBER, SCM_NETPOWERMONTHLY_YEAR,
							SCM_NETPOWERMONTHLY_MONTH, SCM_NETPOWERMONTHLY_USAGECOST,
							SCM_NETPOWERMONTHLY_GENERATIONCOST,
							SCM_NETPOWERMONTHLY_UNIT }, SCM_NETPOWERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_NETPOWERMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Accepts units 1 to 3, projecting usagevalue, usagecost or usageglcost at index 3 to match
     * the water writers. Other units return null.
     */
    public Cursor getwaterusage_hourlyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_WATER_HOURLY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERHOURLY_ACCOUNTNUMBER, SCM_WATERHOURLY_HOUR,
							SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGEVALUE,
							SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERHOURLY_ACCOUNTNUMBER, SCM_WATERHOURLY_HOUR,
							SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGECOST,
							SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            } else if (Unit == 3) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERHOURLY_ACCOUNTNUMBER, SCM_WATERHOURLY_HOUR,
							SCM_WATERHOURLY_DATE, SCM_WATERHOURLY_USAGEGLCOST,
							SCM_WATERHOURLY_UNIT }, SCM_WATERHOURLY_ACCOUNTNUMBER + "=? and " + SCM_WATERHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Daily water reader over the same three units, with the reading at index 2 after account and
     * date.
     */
    public Cursor getwaterusage_dailyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_WATER_DAILY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERDAILY_ACCOUNTNUMBER, SCM_WATERDAILY_DATEOFREADING,
							SCM_WATERDAILY_USAGEVALUE, SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER + "=? and " + SCM_WATERDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERDAILY_ACCOUNTNUMBER, SCM_WATERDAILY_DATEOFREADING,
							SCM_WATERDAILY_USAGECOST, SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER + "=? and " + SCM_WATERDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            } else if (Unit == 3) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERDAILY_ACCOUNTNUMBER, SCM_WATERDAILY_DATEOFREADING,
							SCM_WATERDAILY_USAGEGLCOST, SCM_WATERDAILY_UNIT }, SCM_WATERDAILY_ACCOUNTNUMBER + "=? and " + SCM_WATERDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Monthly water reader over three units, with the reading at index 3 after account, year and
     * month.
     */
    public Cursor getwaterusage_monthlyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_WATER_MONTHLY_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERMONTHLY_ACCOUNTNUMBER, SCM_WATERMONTHLY_YEAR,
							SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGEVALUE,
							SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_WATERMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERMONTHLY_ACCOUNTNUMBER, SCM_WATERMONTHLY_YEAR,
							SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGECOST,
							SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_WATERMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            } else if (Unit == 3) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERMONTHLY_ACCOUNTNUMBER, SCM_WATERMONTHLY_YEAR,
							SCM_WATERMONTHLY_MONTH, SCM_WATERMONTHLY_USAGEGLCOST,
							SCM_WATERMONTHLY_UNIT }, SCM_WATERMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_WATERMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Seasonal water reader over three units, with the reading at index 2 after account and
     * season. Other units return null.
     */
    public Cursor getwaterusage_SeasonalData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_WATER_SEASONAL_TABLE;
			Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERSEASONAL_ACCOUNTNUMBER, SCM_WATERSEASONAL_SEASON,
							SCM_WATERSEASONAL_USAGEVALUE, SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_WATERSEASONAL_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERSEASONAL_ACCOUNTNUMBER, SCM_WATERSEASONAL_SEASON,
							SCM_WATERSEASONAL_USAGECOST, SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_WATERSEASONAL_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            } else if (Unit == 3) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_WATERSEASONAL_ACCOUNTNUMBER,
							SCM_WATERSEASONAL_SEASON, SCM_WATERSEASONAL_USAGEGLCOST,
							SCM_WATERSEASONAL_UNIT }, SCM_WATERSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_WATERSEASONAL_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Hourly gas reader for units 1 and 2, with the reading at index 3. Any other unit returns
     * null.
     */
    public Cursor getgasusage_hourlyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_GAS_HOURLY_TABLE;
            Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_GASHOURLY_ACCOUNTNUMBER, SCM_GASHOURLY_HOUR,
							SCM_GASHOURLY_DATE, SCM_GASHOURLY_USAGEVALUE,
							SCM_GASHOURLY_UNIT }, SCM_GASHOURLY_ACCOUNTNUMBER + "=? and " + SCM_GASHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_GASHOURLY_ACCOUNTNUMBER, SCM_GASHOURLY_HOUR,
							SCM_GASHOURLY_DATE, SCM_GASHOURLY_USAGECOST,
							SCM_GASHOURLY_UNIT }, SCM_GASHOURLY_ACCOUNTNUMBER + "=? and " + SCM_GASHOURLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Daily gas reader for units 1 and 2, with the reading at index 2.
     */
    public Cursor getgasusage_dailyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_GAS_DAILY_TABLE;
            Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_GASDAILY_ACCOUNTNUMBER, SCM_GASDAILY_DATEOFREADING,
							SCM_GASDAILY_USAGEVALUE, SCM_GASDAILY_UNIT }, SCM_GASDAILY_ACCOUNTNUMBER + "=? and " + SCM_GASDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_GASDAILY_ACCOUNTNUMBER, SCM_GASDAILY_DATEOFREADING,
							SCM_GASDAILY_USAGECOST, SCM_GASDAILY_UNIT }, SCM_GASDAILY_ACCOUNTNUMBER + "=? and " + SCM_GASDAILY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Monthly gas reader for units 1 and 2, with the reading at index 3 after account, year and
     * month.
     */
    public Cursor getgasusage_monthlyData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_GAS_MONTHLY_TABLE;
            Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_GASMONTHLY_ACCOUNTNUMBER, SCM_GASMONTHLY_YEAR,
							SCM_GASMONTHLY_MONTH, SCM_GASMONTHLY_USAGEVALUE,
							SCM_GASMONTHLY_UNIT }, SCM_GASMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_GASMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_GASMONTHLY_ACCOUNTNUMBER, SCM_GASMONTHLY_YEAR,
							SCM_GASMONTHLY_MONTH, SCM_GASMONTHLY_USAGECOST,
							SCM_GASMONTHLY_UNIT }, SCM_GASMONTHLY_ACCOUNTNUMBER + "=? and " + SCM_GASMONTHLY_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }

    /**
     * Seasonal gas reader for units 1 and 2, with the reading at index 2 after account and season.
     */
    public Cursor getgasusage_SeasonalData(String accountNumber, int Unit) {

            SQLiteDatabase db = this.getReadableDatabase();

            String tableName = SCM_USAGE_GAS_SEASONAL_TABLE;
            Cursor usageCursor = null;
            if (Unit == 1) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_GASSEASONAL_ACCOUNTNUMBER, SCM_GASSEASONAL_SEASON,
							SCM_GASSEASONAL_USAGEVALUE, SCM_GASSEASONAL_UNIT }, SCM_GASSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_GASSEASONAL_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);


            } else if (Unit == 2) {

                    usageCursor = db.query(tableName, new String[] {
							SCM_GASSEASONAL_ACCOUNTNUMBER, SCM_GASSEASONAL_SEASON,
							SCM_GASSEASONAL_USAGECOST, SCM_GASSEASONAL_UNIT }, SCM_GASSEASONAL_ACCOUNTNUMBER + "=? and " + SCM_GASSEASONAL_UNIT + "=?", new String[] { accountNumber, String.valueOf(Unit) }, null, null, null);

            }


            return usageCursor;
    }
	

	private void exportDB() {

		File sd = Environment.getExternalStorageDirectory();
		File data = Environment.getDataDirectory();

		FileChannel source = null;
		FileChannel destination = null;
		String currentDBPath = "/data/com.solsavo.scm_mobile/databases/"
				+ SCM_DB;
		String backupDBPath = SCM_DB;
		File currentDB = new File(data, currentDBPath);
		File backupDB = new File(sd, backupDBPath);
		try {
			source = new FileInputStream(currentDB).getChannel();
			destination = new FileOutputStream(backupDB).getChannel();
			destination.transferFrom(source, 0, source.size());
			source.close();
			destination.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks a tag up in the saved language through the singleton and trims the text. When the
	 * result is empty it returns the tag itself, so a key "Common_Save" with no label row is shown
	 * as "Common_Save". The language comes from the LANGUAGE_CODE preference, which copydatabase
	 * seeds with EN.
	 */
	public static String getMultilingualStringFromTag(Context context, String key){

		String labelText = getInstance(context).getLabelText(key, SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE)).trim();

		if(TextUtils.isEmpty(labelText)){
			return key;
		}else {
			return labelText;
		}

	}


}
