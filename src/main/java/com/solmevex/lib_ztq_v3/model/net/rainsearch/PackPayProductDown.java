/*
 * Parses a product list reply. Each entry of "product_list" becomes a PayProduct with id, name,
 * des and amount, plus one PayMeal per "set_meal" entry holding month name, month key and total.
 */
package com.solmevex.lib_ztq_v3.model.net.rainsearch;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品查询
 *
 */
public class PackPayProductDown extends PcsPackDown {
    public List<PayProduct> list = new ArrayList<>();
    @Override
    public void fillData(String jsonStr) {
        try {
            // The list is cleared first, so each call replaces earlier results rather than
            // appending to them.
            list.clear();
            JSONObject root = new JSONObject(jsonStr);
            JSONArray jsonProductList = root.getJSONArray("product_list");

            for(int i = 0 ; i < jsonProductList.length() ; i++) {
                PayProduct pp = new PayProduct();
                JSONObject product = jsonProductList.getJSONObject(i);
                pp.id = product.getString("id");
                pp.name = product.getString("name");
                pp.des = product.getString("des");
                pp.amount = product.getString("amount"); // 产品单价

                JSONArray jsonMeal = product.getJSONArray("set_meal");
                for(int j = 0 ; j < jsonMeal.length() ; j++){
                    JSONObject meal = jsonMeal.getJSONObject(j);
                    PayMeal pm = new PayMeal();
                    pm.month_name = meal.getString("month_name");
                    pm.month_key = meal.getString("month_key");
                    pm.total_amount = meal.getString("total_amount");
                    // A product is added only after all its meals parse. Any missing key throws
                    // and ends the loop, so with three products where the second lacks "des", the
                    // list holds just the first.
                    pp.set_meal.add(pm);
                }

                list.add(pp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
