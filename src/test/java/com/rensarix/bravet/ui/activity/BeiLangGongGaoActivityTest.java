/*
 * Checks that the article screen, opened with each type extra, shows the matching title in its
 * title bar and the fixed article text.
 */
package com.rensarix.bravet.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ScreenHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BeiLangGongGaoActivityTest extends ScreenHelper {
    @Test
    public void showsNoticeHelpOrAbout() {
        // Each row holds the type extra, the expected title and the expected body text.
        String[][] articles = {
                {"notice", "公告", "清明节期间（4 月 4 日至 6 日）暂停配送，请提前安排订单。"},
                {"help", "帮助", "在首页选择功能；送装单需先扫描产品二维码，数量一致后才能入库或出库。"},
                {"about", "关于", "订单、送装与审批管理应用。当前服务为测试环境。"}};
        for (String[] article : articles) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeiLangGongGaoActivity.class);
            intent.putExtra("type", article[0]);
            BeiLangGongGaoActivity screen = open(BeiLangGongGaoActivity.class, intent);
            TextView text = screen.findViewById(R.id.gonggao_text);
            // Waits until no dialog is showing before the text is read.
            waitFor(() -> dialogTitle() == null);
            assertEquals(article[1], ((ExTitleBar) screen.findViewById(R.id.title_bar)).mTitleName.getText().toString());
            assertEquals(article[2], text.getText().toString());
        }
    }
}
