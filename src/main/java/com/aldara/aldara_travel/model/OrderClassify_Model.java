/*
 * Builds a classCode plus a list of GsGoodsClass objects from an org.json JSONObject via the
 * static fromJson. It reads classCode directly and hands each element of the gsGoodsClass array to
 * Gson, which maps the element's keys onto GsGoodsClass fields.
 */
package com.aldara.aldara_travel.model;

import com.google.gson.Gson;
import com.aldara.goods.model.GsGoodsClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderClassify_Model {
	private String classCode;
	/**
	 * Starts as an empty list, so a model parsed without a gsGoodsClass array still returns a
	 * non-null list.
	 */
	private List<GsGoodsClass> gsGoodsClasses = new ArrayList<GsGoodsClass>();

	public static OrderClassify_Model fromJson(JSONObject jsonObj)
			throws JSONException {

		if (jsonObj == null) {
			return null;
		}
		OrderClassify_Model orderClassify_Model = new OrderClassify_Model();
		JSONArray gsGoodsClasseJsonArray = new JSONArray();
		// optString yields an empty string rather than null when classCode is absent.
		orderClassify_Model.classCode = jsonObj.optString("classCode");

		// optJSONArray gives null for a missing or non-array value, which leaves the list empty
		// instead of failing.
		if ((gsGoodsClasseJsonArray = jsonObj.optJSONArray("gsGoodsClass")) != null) {
			for (int i = 0; i < gsGoodsClasseJsonArray.length(); i++) {
				// getJSONObject throws JSONException if an element is not an object, and that
				// aborts the whole parse.
				JSONObject jsonObject = gsGoodsClasseJsonArray
						.getJSONObject(i);

				Gson gson = new Gson();
				GsGoodsClass gsGoodsClasse = gson.fromJson(
						jsonObject.toString(), GsGoodsClass.class);
				orderClassify_Model.gsGoodsClasses.add(gsGoodsClasse);
			}

		}

		return orderClassify_Model;

	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public List<GsGoodsClass> getGsGoodsClasses() {
		return gsGoodsClasses;
	}

	public void setGsGoodsClasses(List<GsGoodsClass> gsGoodsClasses) {
		this.gsGoodsClasses = gsGoodsClasses;
	}

}
