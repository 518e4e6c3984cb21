/*
 * Robolectric tests of the notes feature, run against the real activities and the file that
 * gson_helper reads and writes through the application context. Notes are seeded with store(),
 * read back in stored order with storedTitles(), and read off the laid-out MyNote list with
 * shownTitles(). open() goes the way a user does: it clicks a row of a fresh MyNote and builds
 * ViewNote from the intent that the click started. The tests cover saving, editing in place,
 * deleting, and the two ways of leaving without a save.
 */
package com.drararex.MyNotesPackage;

import static com.drararex.Screens.idle;
import static com.drararex.Screens.next;
import static com.drararex.Screens.shown;
import static com.drararex.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drararex.MainActivity;
import com.drararex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * The application context, through which the tests reach the same storage the activities use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // Reads the whole stored list, so the titles come out in storage order rather than in the
        // order the screen shows them.
        for (MyNotesClass note : gson_helper.retreive_array_inputStream(app)) titles.add(note.getTitle());
        return titles;
    }

    private void store(String... titles) {
        // Each seeded note gets the colour "#0271ce", which the edit test checks is still on a
        // note that was not touched.
        for (String title : titles) gson_helper.addNote(new MyNotesClass("", title, title + "…", "#0271ce"), app);
    }

    /** The titles as the given MyNote shows them, top to bottom. */
    private List<String> shownTitles(MyNote list) {
        // shown() lays the window out first, because the RecyclerView has no child rows to read
        // until a layout pass has made them.
        RecyclerView rows = shown(list).findViewById(R.id.myNotes_RV);
        List<android.view.View> views = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) views.add(rows.getChildAt(i));
        // Child order need not match screen order, so the rows are sorted by their top edge to
        // give the titles from top to bottom.
        views.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        List<String> shown = new ArrayList<>();
        for (android.view.View row : views) shown.add(((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        return shown;
    }

    private ViewNote open(int position) {
        MyNote list = Robolectric.buildActivity(MyNote.class).setup().get();
        RecyclerView rows = shown(list).findViewById(R.id.myNotes_RV);
        // The view holder at that adapter position exists only because shown() laid the rows out
        // on the line above.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The list activity stays alive and unpaused; only the editor that its click started is
        // driven from here on.
        return Robolectric.buildActivity(ViewNote.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aNewNoteIsWrittenSavedAndListedFirst() throws Exception {
        // An older note is seeded so the checks below can tell where the new note lands in storage
        // and on screen.
        store("قديمة");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(main.findViewById(android.R.id.content), main.getString(R.string.my_notes)).performClick();
        assertEquals(MyNote.class, next(main));

        // The controller is kept so this list can later be stopped and restarted, as it would be
        // under the editor.
        ActivityController<MyNote> under = Robolectric.buildActivity(MyNote.class).setup();
        MyNote list = under.get();
        withText(list.findViewById(android.R.id.content), list.getString(R.string.new_note)).performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        under.pause().stop();
        ViewNote note = Robolectric.buildActivity(ViewNote.class, write).setup().get();
        ((EditText) note.findViewById(R.id.title_ET)).setText("تسوق");
        ((EditText) note.findViewById(R.id.content_ET)).setText("خبز\nحليب");
        shadowOf(note).clickMenuItem(R.id.save);
        // Saving starts MyNote instead of only finishing, which is why the restart below matters.
        assertEquals(MyNote.class, next(note));

        // In storage the new note is appended after the older one.
        assertEquals(Arrays.asList("قديمة", "تسوق"), storedTitles());
        // The newline typed into the content field is stored unchanged.
        assertEquals("خبز\nحليب", gson_helper.retreive_array_inputStream(app).get(1).getContent());
        // back from the list saving opened, the list left under the editor shows the new note too
        under.restart().resume();
        // On screen the order is reversed, newest first, and the list picks up the new note only
        // after it is restarted.
        assertEquals(Arrays.asList("تسوق", "قديمة"), shownTitles(list));
    }

    @Test
    public void editReplacesTheNoteInItsPlaceAndKeepsItsColour() {
        store("أ", "ب", "ج");
        // Position 1 is the middle of three, so the check below shows the edited note neither
        // moves nor duplicates.
        ViewNote note = open(1);
        assertEquals("ب", ((EditText) note.findViewById(R.id.title_ET)).getText().toString());
        ((EditText) note.findViewById(R.id.title_ET)).setText("ب2");
        note.findViewById(R.id.change_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.red).performClick();
        // Leaving with back is enough to save the edit; no save item is pressed.
        note.onBackPressed();
        assertEquals(Arrays.asList("أ", "ب2", "ج"), storedTitles());
        // "#e64447" is what choosing red in the colour dialog stores.
        assertEquals("#e64447", gson_helper.retreive_array_inputStream(app).get(1).getColor());
        assertEquals("#0271ce", gson_helper.retreive_array_inputStream(app).get(0).getColor());
    }

    @Test
    public void deleteRemovesTheNote() {
        store("أ", "ب");
        ViewNote note = open(0);
        shadowOf(note).clickMenuItem(R.id.delete);
        assertEquals(Arrays.asList("ب"), storedTitles());
        assertTrue(note.isFinishing());
    }

    @Test
    public void anEmptyNoteOrTheBackItemSavesNothing() {
        // The note starts with an empty title and content and a position of -1, unlike the row
        // indices open() passes.
        Intent blank = new Intent(app, ViewNote.class).putExtra(MyNote.TITLE, "").putExtra(MyNote.CONTENT, "")
                .putExtra(MyNote.COLOR, "#ffffff").putExtra(MyNote.POSITION, -1);
        ViewNote empty = Robolectric.buildActivity(ViewNote.class, blank).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        assertTrue(storedTitles().isEmpty());

        store("أ");
        ViewNote note = open(0);
        ((EditText) note.findViewById(R.id.title_ET)).setText("تغيير");
        shadowOf(note).clickMenuItem(R.id.back);
        // Work posted to the main thread by the back item runs here, so the check below sees
        // storage after it has finished.
        idle();
        assertEquals(Arrays.asList("أ"), storedTitles());
    }
}
