/*
 * Shows a set of background buttons and tells the host activity which one was tapped. onCreateView
 * inflates the layout, stores each button in its own field and registers the fragment as their
 * shared click listener. onClick maps the tapped view's id to a zero-based index and passes it to
 * the activity through OnBackgroundSelectedListener, reading the activity again on every click.
 * The host activity must implement that interface before any button is tapped.
 */
package com.daltevex.backgrounderaser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Implements View.OnClickListener itself, so one onClick serves all 31 buttons and tells them
 * apart by view id rather than by listener instance.
 */
public class BackgroundPickerFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    /**
     * Holds thirty drawable ids and has no suit23 entry. Position k holds suit(k+1) up to position
     * 21 and suit(k+2) from position 22 on; e.g. position 22 holds suit24.
     */
    private int[] suitImages = new int[]{
            R.mipmap.suit1, R.mipmap.suit2, R.mipmap.suit3, R.mipmap.suit4,
            R.mipmap.suit5, R.mipmap.suit6, R.mipmap.suit7, R.mipmap.suit8, R.mipmap.suit9,
            R.mipmap.suit10, R.mipmap.suit11, R.mipmap.suit12,
            R.mipmap.suit13, R.mipmap.suit14, R.mipmap.suit15, R.mipmap.suit16,
            R.mipmap.suit17, R.mipmap.suit18, R.mipmap.suit19, R.mipmap.suit20,
            R.mipmap.suit21, R.mipmap.suit22,
            R.mipmap.suit24, R.mipmap.suit25, R.mipmap.suit26, R.mipmap.suit27,
            R.mipmap.suit28, R.mipmap.suit29, R.mipmap.suit30, R.mipmap.suit31};

    /**
     * Implemented by the host activity to receive the index of the background button that was pressed.
     */
    public static interface OnBackgroundSelectedListener {
        /**
         * suitIndex runs from 0 to 30 with no gaps, one value per button.
         */
        void onSuitSelected(int suitIndex);
    }

    /**
     * One field per button, filled in onCreateView(...) and holding the buttons from the most recent
     * inflation.
     */
    ImageButton backgroundButton0;
    /**
     * These fields are package-private, so other classes in the same package can reach the buttons
     * directly.
     */
    ImageButton backgroundButton1;
    ImageButton backgroundButton2;
    ImageButton backgroundButton3;
    ImageButton backgroundButton4;
    ImageButton backgroundButton5;
    ImageButton backgroundButton6;
    ImageButton backgroundButton7;
    ImageButton backgroundButton8;
    ImageButton backgroundButton9;
    ImageButton backgroundButton10;
    ImageButton backgroundButton11;
    ImageButton backgroundButton12;
    ImageButton backgroundButton13;
    ImageButton backgroundButton14;
    ImageButton backgroundButton15;
    ImageButton backgroundButton16;
    ImageButton backgroundButton17;
    ImageButton backgroundButton18;
    ImageButton backgroundButton19;


    ImageButton backgroundButton20;

    ImageButton backgroundButton21;
    ImageButton backgroundButton22;

    /**
     * There is no backgroundButton23: the numbering jumps from 22 to 24. From here on, each
     * button's number is one greater than the index onClick sends for it; e.g. backgroundButton24
     * sends 23.
     */
    ImageButton backgroundButton24;
    ImageButton backgroundButton25;
    ImageButton backgroundButton26;
    ImageButton backgroundButton27;
    ImageButton backgroundButton28;

    ImageButton backgroundButton29;
    ImageButton backgroundButton30;
    /**
     * backgroundButton31 is the last of the 31 buttons and maps to index 30, the top of the range
     * the listener receives.
     */
    ImageButton backgroundButton31;

    /**
     * Runs for each new view of the fragment, not once per fragment. The ids are looked up only in
     * the newly inflated tree, never in the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root ignores the layout_* attributes on the layout's root element
        // and leaves the view unattached. The fragment manager adds the returned view to the
        // container itself.
        View entireView = inflater.inflate(R.layout.suits_container, null);
        // Each view with these ids must be an ImageButton, or the assignment throws
        // ClassCastException.
        backgroundButton0 = entireView.findViewById(R.id.background0);
        backgroundButton1 = entireView.findViewById(R.id.background1);
        backgroundButton2 = entireView.findViewById(R.id.background2);
        backgroundButton3 = entireView.findViewById(R.id.background3);
        backgroundButton4 = entireView.findViewById(R.id.background4);
        backgroundButton5 = entireView.findViewById(R.id.background5);
        backgroundButton6 = entireView.findViewById(R.id.background6);
        backgroundButton7 = entireView.findViewById(R.id.background7);
        backgroundButton8 = entireView.findViewById(R.id.background8);
        backgroundButton9 = entireView.findViewById(R.id.background9);
        backgroundButton10 = entireView.findViewById(R.id.background10);
        backgroundButton11 = entireView.findViewById(R.id.background11);
        backgroundButton12 = entireView.findViewById(R.id.background12);
        backgroundButton13 = entireView.findViewById(R.id.background13);
        backgroundButton14 = entireView.findViewById(R.id.background14);
        backgroundButton15 = entireView.findViewById(R.id.background15);
        backgroundButton16 = entireView.findViewById(R.id.background16);
        backgroundButton17 = entireView.findViewById(R.id.background17);
        backgroundButton18 = entireView.findViewById(R.id.background18);
        backgroundButton19 = entireView.findViewById(R.id.background19);
        backgroundButton20 = entireView.findViewById(R.id.background20);
        backgroundButton21 = entireView.findViewById(R.id.background21);
        backgroundButton22 = entireView.findViewById(R.id.background22);
        // The lookup skips background23 to match the fields. Adding such a button would need a
        // field, a lookup here, a listener call below and a case in onClick.
        backgroundButton24 = entireView.findViewById(R.id.background24);
        backgroundButton25 = entireView.findViewById(R.id.background25);
        backgroundButton26 = entireView.findViewById(R.id.background26);
        backgroundButton27 = entireView.findViewById(R.id.background27);
        backgroundButton28 = entireView.findViewById(R.id.background28);
        backgroundButton29 = entireView.findViewById(R.id.background29);
        backgroundButton30 = entireView.findViewById(R.id.background30);
        backgroundButton31 = entireView.findViewById(R.id.background31);

        // findViewById returns null for an id the inflated layout lacks, and the matching
        // setOnClickListener call then throws NullPointerException, so every id looked up above
        // must exist in suits_container.
        backgroundButton0.setOnClickListener(this);
        backgroundButton1.setOnClickListener(this);
        backgroundButton2.setOnClickListener(this);
        backgroundButton3.setOnClickListener(this);
        backgroundButton4.setOnClickListener(this);
        backgroundButton5.setOnClickListener(this);
        backgroundButton6.setOnClickListener(this);
        backgroundButton7.setOnClickListener(this);
        backgroundButton8.setOnClickListener(this);
        backgroundButton9.setOnClickListener(this);
        backgroundButton10.setOnClickListener(this);
        backgroundButton11.setOnClickListener(this);
        backgroundButton12.setOnClickListener(this);
        backgroundButton13.setOnClickListener(this);
        backgroundButton14.setOnClickListener(this);
        backgroundButton15.setOnClickListener(this);
        backgroundButton16.setOnClickListener(this);
        backgroundButton17.setOnClickListener(this);
        backgroundButton18.setOnClickListener(this);
        backgroundButton19.setOnClickListener(this);
        backgroundButton20.setOnClickListener(this);
        backgroundButton21.setOnClickListener(this);
        backgroundButton22.setOnClickListener(this);
        backgroundButton24.setOnClickListener(this);
        backgroundButton25.setOnClickListener(this);
        backgroundButton26.setOnClickListener(this);
        backgroundButton27.setOnClickListener(this);
        backgroundButton28.setOnClickListener(this);
        backgroundButton29.setOnClickListener(this);
        backgroundButton30.setOnClickListener(this);
        backgroundButton31.setOnClickListener(this);

        // The returned tree becomes the fragment's view, which getView() returns from now on.
        return entireView;
    }

    /**
     * Every case repeats the same two steps, cast then call, and only the index changes. The
     * listener is looked up on each click, so it is whichever activity hosts the fragment at that
     * moment, not the one present at creation.
     */
    @Override
    public void onClick(View view) {

        // Declared once and assigned in each case; each case reads it only for its own call, so
        // nothing carries over between cases or clicks.
        OnBackgroundSelectedListener listener;
        // Java case labels must be compile-time constants, so this switch compiles only where the
        // R.id fields are final. An id that matches no case leaves the switch without calling the
        // listener.
        switch (view.getId()) {
            // Buttons 0 to 22 send their own number as the index.
            case R.id.background0:
                // The cast throws ClassCastException when getActivity() returns an object that does not
                // implement OnBackgroundSelectedListener. A null result passes the cast and then
                // fails on the call below.
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(0);
                break;
            case R.id.background1:
                // Each case calls getActivity() again rather than reusing an earlier value, so the
                // cast check is repeated on every click.
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(1);
                break;
            case R.id.background2:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(2);
                break;
            case R.id.background3:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(3);
                break;
            case R.id.background4:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(4);
                break;
            case R.id.background5:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(5);
                break;
            case R.id.background6:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(6);
                break;
            case R.id.background7:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(7);
                break;
            case R.id.background8:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(8);
                break;
            case R.id.background9:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(9);
                break;
            case R.id.background10:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(10);
                break;
            case R.id.background11:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(11);
                break;
            case R.id.background12:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(12);
                break;
            case R.id.background13:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(13);
                break;
            case R.id.background14:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(14);
                break;
            case R.id.background15:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(15);
                break;
            case R.id.background16:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(16);
                break;
            case R.id.background17:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(17);
                break;
            case R.id.background18:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(18);
                break;
            case R.id.background19:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(19);
                break;
            case R.id.background20:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(20);
                break;
            case R.id.background21:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(21);
                break;
            // This is the last case where the button number and the index agree: background22
            // sends 22.
            case R.id.background22:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(22);
                break;
            // From here the index is the button number minus one, because there is no
            // background23: background24 sends 23, background25 sends 24, and so on up to
            // background31, which sends 30. This keeps the indices gapless, as the listener's doc
            // states.
            case R.id.background24:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(23);
                break;
            case R.id.background25:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(24);
                break;
            case R.id.background26:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(25);
                break;
            case R.id.background27:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(26);
                break;
            case R.id.background28:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(27);
                break;
            case R.id.background29:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(28);
                break;
            case R.id.background30:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(29);
                break;
            // Sends the highest index, 30, which is one below the button's number.
            case R.id.background31:
                listener = ((OnBackgroundSelectedListener) getActivity());
                listener.onSuitSelected(30);
                break;

        }

    }
}
