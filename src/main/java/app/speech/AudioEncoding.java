package app.speech;

// Available audio encoding formats.
public enum AudioEncoding {
    LINEAR16,
    MP3,
    MP3_64_KBPS,
    OGG_OPUS,
    MULAW,
    ALAW
}
