/*
 * Parses the family-member reply into two lists of FamilyPrivateInfo, one from pay_list and one
 * from no_pay_list, plus the empty_tip text. Both lists are cleared at the start of fillData. Each
 * array is then walked in order, with the same nine keys read for every element, and empty_tip is
 * read last.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【家庭成员列表】下行数据包处理类。
 */
public class PackFamilyPrivateDown extends PcsPackDown {

	// 已支付 家庭成员列表
	public List<FamilyPrivateInfo> payList = new ArrayList<FamilyPrivateInfo>();
	// 未支付 家庭成员列表
	public List<FamilyPrivateInfo> noPayList = new ArrayList<FamilyPrivateInfo>();
	/**
	 * Text from the reply's empty_tip key; fillData does not clear it, so it keeps the last value
	 * read.
	 */
	public String empty_tip = "";

	@Override
	public void fillData(String json) {
		payList.clear();
		noPayList.clear();
		try {
            JSONObject object = new JSONObject(json);
            JSONArray jarrPay = object.getJSONArray("pay_list");
            // Both arrays are fetched before either loop, so a reply without no_pay_list leaves
            // both lists empty.
            JSONArray jarrNoPay = object.getJSONArray("no_pay_list");
            for (int i = 0; i < jarrPay.length(); i++) {
                JSONObject jPay = jarrPay.getJSONObject(i);

                FamilyPrivateInfo item = new FamilyPrivateInfo();
                item.phone = jPay.getString("phone");
                item.name = jPay.getString("name");
                item.send_name = jPay.getString("send_name");
                item.area_id = jPay.getString("area_id");
                item.dead_date = jPay.getString("dead_date");
                item.order_id = jPay.getString("order_id");
                item.user_id = jPay.getString("user_id");
                item.product_id = jPay.getString("product_id");
                item.amount = jPay.getString("amount");
                payList.add(item);
            }
            // This loop is reached only after every pay_list element has parsed; a failure there
            // leaves noPayList empty and empty_tip unchanged.
            for (int i = 0; i < jarrNoPay.length(); i++) {
                JSONObject jNoPay = jarrNoPay.getJSONObject(i);

                FamilyPrivateInfo item = new FamilyPrivateInfo();
                item.phone = jNoPay.getString("phone");
                item.name = jNoPay.getString("name");
                item.send_name = jNoPay.getString("send_name");
                item.area_id = jNoPay.getString("area_id");
                item.dead_date = jNoPay.getString("dead_date");
                item.order_id = jNoPay.getString("order_id");
                item.user_id = jNoPay.getString("user_id");
                item.product_id = jNoPay.getString("product_id");
                item.amount = jNoPay.getString("amount");
                noPayList.add(item);
            }
            empty_tip = object.getString("empty_tip");

        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

}
