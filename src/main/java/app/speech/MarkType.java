package app.speech;

// Available mark types.
public enum MarkType {
    SENTENCE,
    WORD,
    VISEME
}
