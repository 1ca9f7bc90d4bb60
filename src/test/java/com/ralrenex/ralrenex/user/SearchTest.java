/*
 * Drives the home toolbar's search view: suggestions while typing, a results screen on submit,
 * refusal of one-letter queries, and filling the box from speech. find walks a view tree
 * depth-first, checking a view before its children, and returns the first match or null. The tests
 * use it to reach the search view's inner box, list and button without their ids.
 */
package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenex.ralrenex.AppTest;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.ralrenex.ralrenex.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

    static <T extends View> T find(View root, Class<T> type) {
        // The root is tested first, so a root of the wanted type is returned itself.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static EditText openSearch(MainNavigationScreen home) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The first EditText inside the search view is its query box.
        return find(home.searchView, EditText.class);
    }

    @Test
    public void typingSuggestsAndSubmittingListsTheMatchingAds() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        EditText box = openSearch(home);
        box.setText("iphone");
        // Suggestions appear through posted work, so idle() runs before the list is read.
        idle();
        ListView suggestions = find(home.searchView, ListView.class);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Two seeded ad titles contain "iphone" ignoring case; the first of them is asserted.
        assertEquals(2, suggestions.getAdapter().getCount());
        assertEquals("Apple iPhone 11 64GB", suggestions.getAdapter().getItem(0));

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchBarProductList results = next(home, SearchBarProductList.class);
        assertEquals("iphone", ((TextView) results.findViewById(R.id.actiontext)).getText().toString());
        RecyclerView ads = (RecyclerView) results.findViewById(R.id.listshow);
        assertEquals(2, ads.getAdapter().getItemCount());
        // When there are results, the no-data view stays gone.
        assertEquals(View.GONE, results.findViewById(R.id.nodatalist).getVisibility());
    }

    @Test
    public void aOneLetterQueryIsRefused() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        EditText box = openSearch(home);
        box.setText("i");
        // A one-letter query is stopped before any request: only a toast, and no screen starts.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Enter minimum word 2", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theVoiceButtonAsksForSpeechAndTheFirstMatchFillsTheBox() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        EditText box = openSearch(home);
        // The first Button in the search view is taken as its voice button.
        find(home.searchView, Button.class).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(MaterialSearchView.REQUEST_VOICE, asked.requestCode);
        // Robolectric also records a start-for-result in the plain started list; this drains that
        // entry so the final assertNull sees only new starts.
        shadowOf(home).getNextStartedActivity();

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("samsung", "some song")));
        // Delivers the recognizer's answer as if the speech screen had returned; only the first
        // match is used.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, spoken);
        assertEquals("samsung", box.getText().toString());
        // Filling the box from speech does not submit the search.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
