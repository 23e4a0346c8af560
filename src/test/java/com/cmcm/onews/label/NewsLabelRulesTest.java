/*
 * Builds a SimpleCardView from a NewsItem parsed from JSON with a chosen marktype and ctype,
 * places it at a list position, inflates its row and reads the item_tag view's text. The cases fix
 * which label wins when more than one rule could apply, and where none shows.
 */
package com.cmcm.onews.label;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.card.BaseCard;
import com.cmcm.onews.ui.card.SimpleCardView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The label a card shows: tagged, special, removable (near the top only) or sponsored, the first
 * that applies, or none.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLabelRulesTest {

    @Test
    public void firstMatchingRuleGivesTheLabel() throws Exception {
        assertEquals(string(R.string.onews__label_tagged), label(3, "0x200", 0));
        assertEquals(string(R.string.onews__label_special), label(2, "0x200", 0));
        // With marktype 1 and the same ctype, position 10 still gives removable but 11 gives
        // sponsored, so the removable rule ends between them.
        assertEquals(string(R.string.onews__label_removable), label(1, "0x200", 10));
        assertEquals(string(R.string.onews__label_sponsored), label(1, "0x200", 11));
        // Marktypes 0 and 4 with ctype 0x02 match no rule.
        assertEquals(null, label(0, "0x02", 0));
        assertEquals(null, label(4, "0x02", 0));
    }

    /**
     * The text of the card's label, or null when it shows none.
     */
    private static String label(int markType, String ctype, int position) throws Exception {
        NewsItem item = new NewsItem();
        item.parseJson(new JSONObject().put("contentid", "1").put("title", "t")
                .put("marktype", markType).put("ctype", ctype));
        BaseCard card = new SimpleCardView(item, ONewsScenario.forCategory(29), false);
        card.setPosition(position);
        // Inflated with no parent and not attached, which is enough to read the label.
        View row = card.inflateView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false);
        TextView label = (TextView) row.findViewById(R.id.item_tag);
        // Only VISIBLE counts; both GONE and INVISIBLE give null.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
