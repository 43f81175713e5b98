/*
 * Presents a colour wheel in a dialog with opacity and saturation bars attached to it. Listeners
 * copy each change of colour and opacity into static fields. The confirm button sends the latest
 * colour to the host activity and then dismisses the dialog.
 */
package com.daltevex.backgrounderaser;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SaturationBar;

/**
 * Dialog for picking a background colour. The confirm button passes the colour to whatever getActivity()
 * returns, which must implement ColorSelectedCallback or the cast throws ClassCastException.
 */
public class ColorPickerFragment extends DialogFragment {

  ColorPicker colorPicker;
  OpacityBar opacityBar;
  SaturationBar saturationBar;
  Button confirmButton;

  /**
   * Static, so every instance of the dialog shares these values; onCreateView seeds them again
   * from the picker each time a view is built.
   */
  static int selectedColor;
  static int selectedOpacity;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.color_fragment, container);
    getDialog().setTitle("Select Background Color");
    colorPicker = view.findViewById(R.id.picker);
    opacityBar = view.findViewById(R.id.opacitybar);
    saturationBar = view.findViewById(R.id.saturationbar);

    // Linking the bars makes their adjustments part of the wheel's colour, so getColor and the
    // change listener report the combined value.
    colorPicker.addOpacityBar(opacityBar);
    colorPicker.addSaturationBar(saturationBar);

    // Seeded here so that pressing confirm without touching the wheel still sends the picker's
    // starting colour, not a value left by an earlier dialog.
    selectedColor = colorPicker.getColor();
    selectedOpacity = opacityBar.getOpacity();

    colorPicker.setOnColorChangedListener(new ColorChangeListener());
    opacityBar.setOnOpacityChangedListener(new OpacityChangeListener());
    confirmButton = view.findViewById(R.id.colorselected);
    confirmButton.setOnClickListener(new ConfirmClickListener());
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  class OpacityChangeListener implements OpacityBar.OnOpacityChangedListener {
    @Override
    public void onOpacityChanged(int opacity) {
      selectedOpacity = opacity;
    }
  }

  class ColorChangeListener implements ColorPicker.OnColorChangedListener {
    @Override
    public void onColorChanged(int color) {
      selectedColor = color;
    }
  }

  class ConfirmClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      ((ColorSelectedCallback) getActivity()).onColorSelected(selectedColor);
      // Dismissed only after the callback returns, so the activity has the colour before the
      // dialog goes away.
      getDialog().dismiss();
    }

  }

  public interface ColorSelectedCallback {
    void onColorSelected(int color);
  }

}
