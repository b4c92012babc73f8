package com.solsavo.scm_mobile.Handler;

import android.content.Context;

import com.solsavo.scm_mobile.dataset.Footprintdataset;

import java.util.ArrayList;

/**
 * Parses the SearchMyFootPrintMobResult string, whose rows have the same shape as the footprint
 * reply, into Footprintdataset items.
 */
public class Footprint_Search_Parser {

	private Context context;
	private ArrayList<Footprintdataset> footprintList;

	public Footprint_Search_Parser(Context context) {
		this.context = context;
		footprintList = new ArrayList<Footprintdataset>();
	}

	public void setParserObjIntoObj(String result) {
		footprintList = Footprintparser.parseFootprints(result, context);
	}

	public ArrayList<Footprintdataset> fetchfootprintdetailList() {
		return footprintList;
	}
}
