package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;

/**
* A token in an OData query.
*/
class QueryToken {
    /**
    The token type is a name, or a true, false, or null constant.
    */
    public static final int TYPE_NAME = 1;

    /**
    The token type is a number.
    */
    public static final int TYPE_NUMBER = 2;

    /**
    The token type is a dotted path of names, or a function call.
    */
    public static final int TYPE_PATH = 3;

    /**
    The token type is a string, surrounded by quotes.
    */
    public static final int TYPE_STRING = 4;

    /**
    The token type is a symbol: [ ] { } ( ) + - * / and ,
    */
    public static final int TYPE_SYMBOL = 5;

    /**
    The token type is only whitespace.
    */
    public static final int TYPE_SPACE = 6;

    /**
    The token type is a guid, surrounded by quotes.
    */
    public static final int TYPE_GUID = 7;

    /**
    The token type is a JSON value: object, array, or a primitive.
    */
    public static final int TYPE_JSON = 8;

    /**
    The token type is a quoted name: 'xx.yy'
    */
    public static final int TYPE_QUOTED = 9;

    /**
    The type of this token.
    */
    public final int getType()
    { return type_; }
    /**
     * Zero matches none of the TYPE_ constants, so every type test and hasSymbol return false
     * until setType is called.
     */
    private
    int type_ = 0;

    /**
    Set the type of this token.
    */
    public final void setType(int value)
    { type_ = value; }

    /**
    The text of this token.
    */
    public final String getText()
    { return text_; }
    /**
     * Starts empty rather than null, so hasSymbol can read the length before any setText call.
     */
    private
    String text_ = "";

    /**
    Set the text of this token.
    */
    public final void setText(String value)
    { text_ = value; }

    /**
    Returns true if the token is equal to the specified symbol.
    @param symbol a single character
    */
    public boolean hasSymbol(char symbol)
    {
        // Only a symbol token of exactly one character can match, so a longer symbol text never
        // equals a single char.
        String text = getText();
        return getType() == TYPE_SYMBOL && (text.length() == 1 && text.charAt(0) == symbol);
    }

    /**
    Returns `true` if the token is a name.
    */
    public boolean isName()
    { return getType() == TYPE_NAME; }

    /**
    Returns `true` if the token is the value `null`.
    */
    public boolean isNull()
    { return hasName("null"); }

    /**
    Returns `true` if the token is a number.
    */
    public boolean isNumber()
    { return getType() == TYPE_NUMBER; }

    /**
    Returns `true` if the token is a path.
    */
    public boolean isPath()
    { return getType() == TYPE_PATH; }

    /**
    Returns `true` if the token is a string enclosed in quotes.
    */
    public boolean isString()
    { return getType() == TYPE_STRING; }

    /**
    Returns `true` if the token is a symbol.
    */
    public boolean isSymbol()
    { return getType() == TYPE_SYMBOL; }

    /**
    Returns `true` if the token is white space.
    */
    public boolean isSpace()
    { return getType() == TYPE_SPACE; }

    /**
    Returns `true` if the token is a guid enclosed in quotes.
    */
    public boolean isGuid()
    { return getType() == TYPE_GUID; }

    /**
    Returns `true` if the token is JSON.
    */
    public boolean isJson()
    { return getType() == TYPE_JSON; }

    /**
    Returns `true` if the token is a name in quotes.
    */
    public boolean isQuoted()
    { return getType() == TYPE_QUOTED; }

    /**
    Returns `true` if the token is a value: `true`.
    */
    public boolean isTrue()
    { return hasName("true"); }

    /**
    Returns `true` if the token is a value: `false`.
    */
    public boolean isFalse()
    { return hasName("false"); }

    /**
    Returns `true` if the token is a boolean: `true` or `false`.
    */
    public boolean isBoolean()
    {
        // Both checks go through hasName, so only name tokens count, and a string token whose text
        // is true is not a boolean.
        return isTrue() || isFalse();
    }

    /**
    Returns `true` if the token is a name and matches the specified name.
    @param name the name to compare to this token
    */
    public boolean hasName(String name)
    { return getType() == TYPE_NAME && StringOperator.equal(getText(), name); }

    /**
    Returns `true` if the token is a name and matches the specified name, ignoring
    upper/lower case.
    @param name the name to compare to this token
    */
    public boolean hasNameIgnoreCase(String name)
    { return getType() == TYPE_NAME && StringFunction.equalsIgnoreCase(getText(), name); }

    /**
    Converts the token into a string.
    */
    @Override
    public String toString()
    {
        // String tokens are written through the query formatter as a string literal, so the result
        // differs from getText. Every other type returns its text unchanged.
        if (isString()) {
            return QueryFormatter.formatDataValue(StringValue.of(getText()), TO_STRING_CONTEXT);
        }
        else {
            return getText();
        }
    }
    /**
     * One conversion context is shared by all tokens and built once when the class loads.
     */
    static private DataContext TO_STRING_CONTEXT = DataContext.forConversionToString();

}
