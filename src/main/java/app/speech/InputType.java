package app.speech;

// Available interpretations of the text.
public enum InputType {
    TEXT,
    SSML
}
