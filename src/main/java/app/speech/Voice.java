/*
 * Lists the selectable speech voices, each carrying the exact identifier string to send for it.
 * Constants with the Google prefix use ids of the form en-US, then a family name (Neural2, News,
 * Standard or Wavenet), then a single letter, for example GoogleNeural2A with en-US-Neural2-A.
 * Constants with the Polly prefix use the bare voice name as the id, for example PollyJoanna with
 * Joanna, so their ids carry no language tag.
 */
package app.speech;

public enum Voice {
    /**
     * Google ids fix the language to en-US, so each of these voices differs from the others only
     * by family and letter.
     */
    GoogleNeural2A("en-US-Neural2-A"),
    GoogleNeural2C("en-US-Neural2-C"),
    GoogleNeural2D("en-US-Neural2-D"),
    GoogleNeural2E("en-US-Neural2-E"),
    GoogleNeural2F("en-US-Neural2-F"),
    GoogleNeural2G("en-US-Neural2-G"),
    GoogleNeural2H("en-US-Neural2-H"),
    GoogleNeural2I("en-US-Neural2-I"),
    GoogleNeural2J("en-US-Neural2-J"),
    GoogleNewsK("en-US-News-K"),
    GoogleNewsL("en-US-News-L"),
    GoogleNewsM("en-US-News-M"),
    GoogleNewsN("en-US-News-N"),
    GoogleStandardA("en-US-Standard-A"),
    GoogleStandardB("en-US-Standard-B"),
    GoogleStandardC("en-US-Standard-C"),
    GoogleStandardD("en-US-Standard-D"),
    GoogleStandardE("en-US-Standard-E"),
    GoogleStandardF("en-US-Standard-F"),
    GoogleStandardG("en-US-Standard-G"),
    GoogleStandardH("en-US-Standard-H"),
    GoogleStandardI("en-US-Standard-I"),
    GoogleStandardJ("en-US-Standard-J"),
    GoogleWavenetA("en-US-Wavenet-A"),
    GoogleWavenetB("en-US-Wavenet-B"),
    GoogleWavenetC("en-US-Wavenet-C"),
    GoogleWavenetD("en-US-Wavenet-D"),
    GoogleWavenetE("en-US-Wavenet-E"),
    GoogleWavenetF("en-US-Wavenet-F"),
    GoogleWavenetG("en-US-Wavenet-G"),
    GoogleWavenetH("en-US-Wavenet-H"),
    GoogleWavenetI("en-US-Wavenet-I"),
    GoogleWavenetJ("en-US-Wavenet-J"),
    /**
     * From here on, each id is just the name after the Polly prefix, with no language or family
     * part.
     */
    PollyKevin("Kevin"),
    PollyFiliz("Filiz"),
    PollyAstrid("Astrid"),
    PollyTatyana("Tatyana"),
    PollyMaxim("Maxim"),
    PollyCarmen("Carmen"),
    PollyInes("Ines"),
    PollyCristiano("Cristiano"),
    PollyVitoria("Vitoria"),
    PollyRicardo("Ricardo"),
    PollyCamila("Camila"),
    PollyMaja("Maja"),
    PollyJan("Jan"),
    PollyJacek("Jacek"),
    PollyEwa("Ewa"),
    PollyRuben("Ruben"),
    PollyLotte("Lotte"),
    PollyLiv("Liv"),
    PollySeoyeon("Seoyeon"),
    PollyTakumi("Takumi"),
    PollyMizuki("Mizuki"),
    PollyBianca("Bianca"),
    PollyGiorgio("Giorgio"),
    PollyCarla("Carla"),
    PollyKarl("Karl"),
    PollyDora("Dora"),
    PollyMathieu("Mathieu"),
    PollyLea("Lea"),
    PollyCeline("Celine"),
    PollyChantal("Chantal"),
    PollyPenelope("Penelope"),
    PollyMiguel("Miguel"),
    PollyLupe("Lupe"),
    PollyMia("Mia"),
    PollyLucia("Lucia"),
    PollyEnrique("Enrique"),
    PollyConchita("Conchita"),
    PollyGeraint("Geraint"),
    PollySalli("Salli"),
    PollyMatthew("Matthew"),
    PollyKimberly("Kimberly"),
    PollyKendra("Kendra"),
    PollyJustin("Justin"),
    PollyJoey("Joey"),
    PollyJoanna("Joanna"),
    PollyIvy("Ivy"),
    PollyRaveena("Raveena"),
    PollyAditi("Aditi"),
    PollyEmma("Emma"),
    PollyBrian("Brian"),
    PollyAmy("Amy"),
    PollyRussell("Russell"),
    PollyNicole("Nicole"),
    PollyVicki("Vicki"),
    PollyMarlene("Marlene"),
    PollyHans("Hans"),
    PollyNaja("Naja"),
    PollyMads("Mads"),
    PollyGwyneth("Gwyneth"),
    PollyZhiyu("Zhiyu"),
    PollyZeina("Zeina");

    /**
     * Identifier string given to each constant at declaration. It is not the same as name(), which
     * returns the constant's own Java name.
     */
    private final String id;

    private Voice(String x) {
        id = x;
    }

    /**
     * Returns the service-side id, for example en-US-Wavenet-C for GoogleWavenetC or Matthew for
     * PollyMatthew. Use this, not name() or toString(), when a voice has to be named in a request.
     */
    public final String getId() {
        return id;
    }
}
