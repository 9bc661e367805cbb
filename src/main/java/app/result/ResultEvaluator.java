package app.result;

/**
 * Evaluates the given data into a [Result].
 */
public interface ResultEvaluator {

    /**
     * @param data The data to be evaluated.
     * @return [Result] The evaluated result.
     */
    Result evaluate(Object data);
}
