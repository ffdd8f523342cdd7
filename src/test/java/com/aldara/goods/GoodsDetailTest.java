package com.aldara.goods;

import android.widget.EditText;
import android.widget.ListView;

import com.aldara.customview.JrComputeView;
import com.aldara.goods.activity.GS_GoodsDetialActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.goods.activity.ProductsShowControl;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.testing.Backend;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 17's goods detail: its specs and prices, and the count held within the stock. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Test
    public void countAboveTheStockIsCutBackToIt() {
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        search.setConditionList(GoodsSearchTest.datesChosen("2026-12-20", "2026-12-21"));
        // what the result list hands on when a goods row is tapped (GS_SearchListActivity)
        RentingCarListModel row = new Gson().fromJson(
                Backend.start().store.where("goods_list", "gGuid", "g-2").get(0), RentingCarListModel.class);
        ProductsShowControl.getControl().setConditionList(search.getConditionList());
        ProductsShowControl.getControl().setClassTitle(search.getClassTitle());
        search.sendGoodsInfotoShow(row);

        GS_GoodsDetialActivity detail = start(GS_GoodsDetialActivity.class, null);
        await(() -> "德天瀑布一日游".equals(text(detail, R.id.tv_shop_detail_goods_name)));
        assertEquals(2, rows(detail, R.id.gs_goodsdetial_spec_list));

        shadowOf((ListView) detail.findViewById(R.id.gs_goodsdetial_spec_list)).performItemClick(0);
        EditText count = ((JrComputeView) detail.findViewById(R.id.gs_goodsdetial_popupwindow_buyView)).getEditText();
        count.setText("25");
        idle();
        assertEquals("20", count.getText().toString());
        assertEquals("5360.00", text(detail, R.id.tv_gs_shop_detail_total));
    }
}
