// Stand-in for Autocomplete (com.otaliastudios:autocomplete), which the registry does not serve.
// It is not the library; it holds only the members the app calls.
package com.otaliastudios.autocomplete;

/**
 * Opens the popup when a word starts with the trigger character, e.g. '#' or '@'. The query is
 * the text between the trigger and the cursor: typing "hi #fun" queries "fun". A whitespace
 * between them, or a trigger in the middle of a word ("a#b"), gives no query.
 */
public class CharPolicy {
    final char character;

    public CharPolicy(char character) {
        this.character = character;
    }

    /**
     * The query before the cursor, or null when the popup should not show.
     */
    CharSequence findQuery(CharSequence text, int cursor) {
        if (cursor < 0 || cursor > text.length()) {
            return null;
        }
        for (int i = cursor - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                return null;
            }
            if (c == character) {
                if (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
                    return null;
                }
                return text.subSequence(i + 1, cursor);
            }
        }
        return null;
    }
}
