package com.aldara.goods;

import android.widget.LinearLayout;

import com.aldara.goods.activity.DetailIntroduActivity;
import com.aldara.goods.activity.GS_ShopActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.aldara.goods.GoodsTesting.*;
import static org.junit.Assert.assertEquals;

/** Job 17: a shop picked from the search results, its goods for the chosen nights, its introduction. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void shopShowsItsGoodsForTheNightsAndItsIntroduction() {
        ProductsSearchControl search = GoodsSearchTest.goodsChosenFromMenu();
        search.setConditionList(GoodsSearchTest.datesChosen("2026-12-20", "2026-12-22"));
        AbAllianceBusiness picked = new AbAllianceBusiness();
        picked.setAbGuid("ab-1");
        search.sendShopInfotoShow(picked);

        GS_ShopActivity shop = start(GS_ShopActivity.class, null);
        assertEquals("共2晚", text(shop, R.id.shopshow_choose_date_night));
        LinearLayout goods = shop.findViewById(R.id.goodsshow_shop_addlayout);
        await(() -> goods.getChildCount() == 2);

        click(shop, R.id.shopshow_detail);
        DetailIntroduActivity intro = next(shop, DetailIntroduActivity.class);
        await(() -> text(intro, R.id.shop_detail_phone_number).length() > 0);
        assertEquals("0771-555000", text(intro, R.id.shop_detail_phone_number));
        assertEquals("邕江宾馆，交通便利，设施齐全。", text(intro, R.id.introduction_content).trim());
    }
}
