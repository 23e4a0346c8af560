/*
 * Builds a style editor from four parallel tables: PARTS names each row, DEFAULTS fills its
 * fields, FIELDS gives the EditText ids and KEYS gives the JSON names. onCreateView inflates one
 * row per part. submit reads every field back into one JSON object per row, sets the array as the
 * activity result and closes the activity.
 */
package com.cmcm.onews.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcm.newsindia.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edits the font size, line height, colour and letter spacing of the article's title, source and
 * time, body and bottom source; submit hands them back as {"data":[...]} in that order.
 */
public class NewsDetailStyleFragment extends Fragment {
    private static final String[] PARTS = {"title", "source / time", "article", "read source"};
    /**
     * Rows follow PARTS, and columns follow KEYS and FIELDS. Each inner array needs FIELDS.length
     * entries, or onCreateView throws on the missing index.
     */
    private static final String[][] DEFAULTS = {
            {"22px", "1.35", "#212121", "0px"},
            {"12px", "1.6", "#727272", "0px"},
            {"17px", "1.6", "#212121", "0px"},
            {"14px", "1.6", "#689F38", "0px"}};
    private static final String[] KEYS = {"font_size", "line_height", "font_color", "letter_spacing"};
    private static final int[] FIELDS = {R.id.style_font_size, R.id.style_line_height, R.id.style_font_color,
            R.id.style_letter_spacing};

    /**
     * Kept so submit can read the fields without searching the layout; onCreateView fills it in
     * PARTS order.
     */
    private final View[] rows = new View[PARTS.length];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.onews__fragment_detail_style, container, false);
        ViewGroup list = (ViewGroup) v.findViewById(R.id.style_rows);
        for (int i = 0; i < PARTS.length; i++) {
            rows[i] = inflater.inflate(R.layout.onews__item_detail_style, list, false);
            ((TextView) rows[i].findViewById(R.id.style_part)).setText(PARTS[i]);
            for (int j = 0; j < FIELDS.length; j++) {
                ((EditText) rows[i].findViewById(FIELDS[j])).setText(DEFAULTS[i][j]);
            }
            list.addView(rows[i]);
        }
        v.findViewById(R.id.style_submit).setOnClickListener(new SubmitClickListener(this));
        return v;
    }

    final void submit() {
        try {
            JSONArray array = new JSONArray();
            for (View row : rows) {
                JSONObject style = new JSONObject();
                for (int j = 0; j < FIELDS.length; j++) {
                    // Each value goes in as the text typed, unchecked, under its KEYS name. The
                    // title row with its defaults gives font_size 22px, line_height 1.35 and so
                    // on.
                    style.put(KEYS[j], ((EditText) row.findViewById(FIELDS[j])).getText().toString());
                }
                array.put(style);
            }
            Intent data = new Intent();
            data.putExtra("data", new JSONObject().put("data", array).toString());
            getActivity().setResult(Activity.RESULT_OK, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity().finish();
    }
}
