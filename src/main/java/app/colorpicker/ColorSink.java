package app.colorpicker;

// Receiver of colors chosen in ColorPickerDialog.
public interface ColorSink {
}
