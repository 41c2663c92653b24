package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.Base64Binary;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.DoubleConstant;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntDefault;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NumberParser;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpAddress;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonValue;
import com.sap.cloud.mobile.odata.xml.XmlDuration;

import java.math.BigDecimal;

/**
 * Parser for constructing a DataQuery object
 */
public class QueryParser  {

  /**
   * Each delimiter has a raw character and, where the tokenizer also accepts it escaped, a
   * three-character percent form; when the escaped form matched, ifPercentThen2 supplies the two
   * extra characters to step over. Brackets and braces exist here only in escaped form, so
   * tokenize recognises JSON literals only when they arrive percent-encoded.
   */
  private static final char AMP = '&';
  private static final char AT = '@';
  private static final String BEGIN_ARRAY = "%5B";
  private static final String BEGIN_OBJECT = "%7B";
  private static final char CLOSE = ')';
  private static final char COLON = ':';
  private static final char COMMA = ',';
  private static final char DQUOTE = '"';
  private static final String END_ARRAY = "%5D";
  private static final String END_OBJECT = "%7D";
  private static final char EQ = '=';
  private static final char MINUS = '-';
  private static final char OPEN = '(';
  private static final char PERCENT = '%';
  private static final String PERCENT_AT = "%40";
  private static final String PERCENT_BACKSLASH = "%5C";
  private static final String PERCENT_CLOSE = "%29";
  private static final String PERCENT_COLON = "%3A";
  private static final String PERCENT_COMMA = "%2C";
  private static final String PERCENT_DQUOTE = "%22";
  private static final String PERCENT_OPEN = "%28";
  private static final String PERCENT_PLUS = "%2B";
  private static final String PERCENT_SEMI = "%3B";
  private static final String PERCENT_SLASH = "%2F";
  private static final String PERCENT_SPACE = "%20";
  private static final String PERCENT_SQUOTE = "%27";
  private static final String PERCENT_STAR = "%2A";
  private static final String PERCENT_TAB = "%09";
  private static final char PLUS = '+';
  private static final char SEMI = ';';
  private static final char SLASH = '/';
  private static final char SPACE = ' ';
  private static final char SQUOTE = '\'';
  private static final char STAR = '*';
  private static final char TAB = '\t';



  /**
   * Option names that parseCustom must leave in the query string for takeOut to claim later. Both
   * the bare and the $-prefixed spelling are listed because takeOut accepts either, and
   * '!deltatoken' is the extra spelling parseQueryStringTokens falls back to for delta tokens.
   */
  private static StringSet reservedQueryOptions = new StringSet(29).addThis("apply").addThis("$apply")
    .addThis("count").addThis("$count")
    .addThis("deltatoken").addThis("$deltatoken")
    .addThis("!deltatoken")
    .addThis("expand").addThis("$expand")
    .addThis("filter").addThis("$filter")
    .addThis("format").addThis("$format")
    .addThis("inlinecount").addThis("$inlinecount")
    .addThis("orderby").addThis("$orderby")
    .addThis("pagesize").addThis("$pagesize")
    .addThis("search").addThis("$search")
    .addThis("select").addThis("$select")
    .addThis("skip").addThis("$skip")
    .addThis("skiptoken").addThis("$skiptoken")
    .addThis("top").addThis("$top");

  /**
   * Operator names that keep a space token on both sides in dropBadWhiteSpace.
   * parseDataValueTokens only treats a name as a binary operator when a space token sits directly
   * before and after it, so dropping these spaces would leave 'Price gt 5' without a recognisable
   * operator.
   */
  private static StringSet twoRWSEmbracedName = new StringSet(21).addThis("eq").addThis("ne").addThis("lt").addThis("le")
    .addThis("gt").addThis("ge").addThis("in").addThis("has").addThis("and").addThis("or")
    .addThis("OR")
    .addThis("AND")
    .addThis("add").addThis("sub").addThis("mul").addThis("div").addThis("divby").addThis("mod").addThis("as").addThis("with")
      .addThis("from");

  /**
   * Unary operator names after which dropBadWhiteSpace keeps the following space, as in 'not
   * Active'.
   */
  private static StringSet oneRWSOnRightName = new StringSet(2).addThis("not")
    .addThis("NOT");

  /**
   * Sort direction names before which dropBadWhiteSpace keeps the space; parseOrderBy rejects an
   * 'asc' or 'desc' that does not follow a space token.
   */
  private static StringSet oneRWSOnLeftName = new StringSet(2).addThis("asc").addThis("desc");


  /**
   * Metadata shared by every parser from withEmptyContext, created on first use under the class
   * lock.
   */
  private static CsdlDocument emptyMetadata = null;

  private DataContext context_;
  /**
   * Declared type of the function parameter currently being parsed; parseFunctionCall sets it just
   * before parsing one value and resets it to null right after, and parseJSON reads it to decide
   * how to convert a JSON literal.
   */
  private DataType expectedType;
  private QueryTokenLists expandMore = QueryTokenLists.empty;
  /**
   * True only on the sub-parser that parseExpand creates for options inside parentheses, where ';'
   * separates clauses as well as '&'; rangeOf and takeOut check it.
   */
  private boolean isNested = false;
  /**
   * Lambda variables in scope, by name. It starts as the shared empty map; parseLambda routes its
   * first binding through ReplaceEmptyImmutable_DataValueMap.withNewMutable and keeps the map that
   * returns.
   */
  private DataValueMap variableMap = DataValueMap.empty;
  /**
   * When true, parseQueryStringTokens ends with query.adjustItems; parseExpand copies the setting
   * into each nested sub-parser.
   */
  private boolean autoAdjustItems_ = true;


  /**
   * Constructs an instance bound to the specified data context.
   *
   * @param context A data context.
   */
  public QueryParser(DataContext context) {
    setContext(context);
  }

  /**
   * Converts the first argument of topsum, toppercent, bottomsum and bottompercent. A literal 5
   * arrives from parseDataValueTokens as a ByteValue and yields 5.0, and 1e2 arrives as a
   * DoubleValue and yields 100.0; any other value kind throws.
   */
  private double amountToDouble(
      DataValue amount,
      QueryTokenList tokens) {

    if (amount instanceof ByteValue) {
      return ByteValue.unwrap((ByteValue)amount);
    }
    if (amount instanceof ShortValue) {
      return ShortValue.unwrap((ShortValue)amount);
    }
    if (amount instanceof IntValue) {
      return IntValue.unwrap((IntValue)amount);
    }
    if (amount instanceof DoubleValue) {
      return DoubleValue.unwrap((DoubleValue)amount);
    }

    throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, amount transform expects a numeric value as the first parameter: ", errorTokens(tokens))).safe();
  }

  /**
   * Converts the first argument of topcount and bottomcount; only byte, short and int values are
   * accepted, so a literal like 1e2, parsed as a double, or one needing a long throws.
   */
  private int amountToInt(
      DataValue amount,
      QueryTokenList tokens) {

    if (amount instanceof ByteValue) {
      return ByteValue.unwrap((ByteValue)amount);
    }
    if (amount instanceof ShortValue) {
      return ShortValue.unwrap((ShortValue)amount);
    }
    if (amount instanceof IntValue) {
      return IntValue.unwrap((IntValue)amount);
    }

    throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, amount transform expects a numeric value as the first parameter: ", errorTokens(tokens))).safe();
  }

  /**
   * Coerces a parsed literal to a declared property or parameter type; name and kind only feed the
   * error message. Null stays null and a value already of the expected type is returned as is.
   * Numeric targets go through QueryNumber, so a key literal 7, parsed as a ByteValue, becomes a
   * LongValue for a long-typed key.
   */
  private DataValue convertValue(
      DataValue value,
      DataType expected,
      String name,
      String kind) {

    if (value == null) return null;

    DataValue converted;
    if (value.getDataType() == expected) {
      converted = value;
    }
    else {
      switch(expected.getCode()) {
        case DataType.BYTE:
          converted = ByteValue.of( QueryNumber.getByte(value) );
          break;

        case DataType.DECIMAL:
          converted = DecimalValue.of( QueryNumber.getDecimal(value) );
          break;

        case DataType.DOUBLE:
          converted = DoubleValue.of( QueryNumber.getDouble(value) );
          break;

        case DataType.FLOAT:
          converted = FloatValue.of( QueryNumber.getFloat(value) );
          break;

        case DataType.INT:
          converted = IntValue.of( QueryNumber.getInt(value) );
          break;

        case DataType.INTEGER:
          converted = IntegerValue.of( QueryNumber.getInteger(value) );
          break;

        case DataType.LONG:
          converted = LongValue.of( QueryNumber.getLong(value) );
          break;

        case DataType.SHORT:
          converted = ShortValue.of( QueryNumber.getShort(value) );
          break;

        case DataType.UNSIGNED_BYTE:
          converted = UnsignedByte.of( QueryNumber.getInt(value) );
          break;


        default:
          // An alias passes through unconverted; parse later swaps in the alias value and converts
          // that instead.
          if (value instanceof QueryAlias) {
            converted = (QueryAlias)value;
          }
          else {
            boolean good = false;
            DataType vtype = value.getDataType();
            // Structured values are accepted only when value and expected types are both complex
            // or both entity types and the value's type inherits from the expected one; every
            // other combination throws.
            if (vtype instanceof ComplexType && expected instanceof ComplexType) {
              ComplexType vctype = (ComplexType)vtype;
              ComplexType ectype = (ComplexType)expected;
              good = vctype.inheritsFrom(ectype);
            }
            if (vtype instanceof EntityType && expected instanceof EntityType) {
              EntityType vetype = (EntityType)vtype;
              EntityType eetype = (EntityType)expected;
              good = vetype.inheritsFrom(eetype);
            }
            if (good) {
              converted = value;
            }
            else {
              throw DataQueryException.withMessage(CharBuffer.join8("Expected value of type ",expected.getName(), " for ", kind, " ", name, ", found value of type ", value.getDataType().getName())).safe();
            }
          }
          break;
      }
    }

    return converted;
  }

  /**
   * Removes space tokens that carry no meaning, keeping only those next to the operator names
   * listed above. For 'Price gt 5' both spaces stay; for 'Name, Price' the space after the comma
   * goes. Values of search options are copied under different rules, because spaces there separate
   * words.
   */
  private QueryTokenList dropBadWhiteSpace(QueryTokenList input) {
    int length = input.length();
    QueryTokenList result = new QueryTokenList();
    boolean resultChanged = false;

    for(int i = 0; i < length; ++i) {
      QueryToken current = input.get(i);

      // A name ending in 'search' starts a search value: the inner loop copies tokens up to the
      // next '&', dropping only spaces that follow '(' or '=' or precede ')', so '$search=( red
      // car )' keeps just the space between the two words.
      if (current.isName() && StringFunction.endsWith(current.getText(), "search")) {
        result.add(current);

        ++i;
        for(int j = i; j < length; ++j) {
          QueryToken current1 = input.get(j);
          if (current1.hasSymbol('&') == true) {
            i = j;

            break;
          }
          if (j == length - 1) {
            i = j;
          }
          else if (current1.isSpace()) {
            boolean add = false;
            int other = j + 1;
            if (other < length && input.get(other).hasSymbol(')')) {
              add = true;
            }
            if (add == false) {
              other = j - 1;
              if (other >= 0 && (input.get(other).hasSymbol('(') || input.get(other).hasSymbol('='))) {
                add = true;
              }
            }
            if (add == false) {
              result.add(current1);
            }
            else {
              resultChanged = true;
            }
          }
          else {
            result.add(current1);
          }
        }

        // The inner loop never copies the token it stops on, either the '&' or the final token;
        // stepping back one lets the outer loop's increment land on that token so the general
        // rules handle it.
        --i;
      }
      else if (current.isSpace()) {
        boolean add = false;

        int other = i + 1;
        if (other < length && input.get(other).isName()) {
          if (twoRWSEmbracedName.has(input.get(other).getText()) || oneRWSOnLeftName.has(input.get(other).getText())) {
            add = true;
          }
        }
        if (add == false) {
          other = i - 1;
          if (other >= 0 && input.get(other).isName()) {
            if (twoRWSEmbracedName.has(input.get(other).getText()) || oneRWSOnRightName.has(input.get(other).getText())) {
              add = true;
            }
          }
        }
        if (add == false) {
          resultChanged = true;
        }
        else {
          result.add(current);
        }
      }
      else {
        result.add(current);
      }
    }

    // When no space was dropped the input list itself is returned and the built copy is discarded.
    if (resultChanged) {
      return result;
    }
    else {
      return input;
    }
  }

  private String errorTokens(QueryTokenList tokens) {
    return tokens.join(" ");
  }

  /**
   * Returns the index of the ')' that brings the nesting level back to zero, scanning from start
   * up to last (exclusive); start normally points at the opening '('. For '( a ( b ) )' from index
   * 0 the levels run 1, 2, 1, 0 and index 5 is returned. A range whose parenthesis never closes
   * throws.
   */
  private int findCloseParen(
      QueryTokenList tokens,
      int start,
      int last) {

    int level = 0;
    for(int i = start; i < last; ++i) {
      QueryToken token = tokens.get(i);
      if (token.hasSymbol(OPEN)) {
        level++;
      }
      else if (token.hasSymbol(CLOSE)) {
        level--;
        if (level == 0) return i;
      }
    }

    throw DataQueryException.withMessage(CharBuffer.join2("Missing closing parentheses: ", errorTokens(tokens.slice(start, last)))).safe();
  }

  /**
   * Searches expand items depth-first for one whose full path equals text, building each full path
   * from the parent path, a slash and the item's path, and descending into each item's nested
   * query. Called with parent '' at the top, so 'Orders/Items' matches an Items expand nested
   * inside the Orders expand.
   */
  private ExpandItem findExpand(
      String text,
      String parent,
      ExpandItemList expands) {

    if (expands != null) {
      int count = expands.length();
      for(int i = 0; i < count; i++) {
        ExpandItem expand = expands.get(i);

        DataPath path = expand.getPath();
        String ptext = ObjectFunction.toString(path);

        String full = (parent.length() == 0) ?
            ptext :
            CharBuffer.join2(parent, CharBuffer.join2("/", ptext)) ;

        if (StringOperator.equal(full, text)) {
          return expand;
        }

        DataQuery query = expand.getQuery();
        if (query != null) {
          ExpandItemList nested = query.getExpandItems();
          ExpandItem nexpand = findExpand(text, full, nested);
          if (nexpand != null) {
            return nexpand;
          }
        }
      }
    }

    return null;
  }

  /**
   * Gets the item adjustment policy.
   *
   * @return True if items are to be adjusted; otherwise, false.
   */
  public final boolean getAutoAdjustItems() { return autoAdjustItems_; }

  /**
   * Follows isXTemplate, which returns false here, so parseDataValueTokens resolves names against
   * the schema instead of calling resolveName.
   */
  boolean getCanResolveName() {
    if (isXTemplate()) {
      return true;
    }
    return (false);
  }

  private final DataContext getContext() {
    return CheckProperty.isDefined(this, "context", context_);
  }

  /**
   * Infers the entity set specified within the given request URL as much as possible.
   *
   * @param requestURL The request URL or resource tag to parse
   * @param context    The data context used to contextualize parse operation
   * @return The unambiguous entity set specified by the request URL or {@code null}
   * if none could be asserted
   */
  public static EntitySet inferEntitySet(String requestURL, DataContext context) {
    // Returns the entity set only when the path is exactly a set name or a set name followed by
    // one key predicate: 'Customers' and 'Customers(1)' both yield Customers, while
    // 'Customers(1)/Orders' or a singleton with a predicate yield null. Any runtime failure is
    // logged and also yields null.
    EntitySet result;
    try {
      QueryParser parser = new QueryParser( context );
      String requestPath;
      // Only the text after a '#' is examined when one is present.
      int headerIndex = StringFunction.indexOf(requestURL, "#");
      if (headerIndex != -1) {
        requestPath = StringFunction.slice(requestURL, headerIndex + 1);
      } else {
        requestPath = requestURL;
      }
      // A trailing delta marker segment such as '/$delta' or '/$deletedEntity' is cut off at the
      // last '/$', so 'Customers/$delta' is inspected as 'Customers'.
      int deltaTokenIndex = StringFunction.lastIndexOf(requestPath, "/$");
      if (deltaTokenIndex != -1 &&
        (StringFunction.endsWith(requestPath, "/$delta") ||
          StringFunction.endsWith(requestPath, "/$entity") ||
          StringFunction.endsWith(requestPath, "/$link") ||
          StringFunction.endsWith(requestPath, "/$deletedEntity") ||
          StringFunction.endsWith(requestPath, "/$deleted-entry") ||
          StringFunction.endsWith(requestPath, "/$deletedLink") ||
          StringFunction.endsWith(requestPath, "/$deleted-link"))) {
        requestPath = StringFunction.slice(requestPath, 0, deltaTokenIndex);
      }
      QueryTokenList path = parser.tokenize(requestPath, 0);

      int tokens = path.length();
      if (tokens >= 1) {
        QueryToken first = path.get(0);
        EntitySet entitySet;
        if (first.isName() && (entitySet = context.getOptionalEntitySet(first.getText())) != null) {
          if (tokens == 1) {
            result = entitySet;
          } else if (tokens >= 3 && path.get(1).hasSymbol(OPEN) && path.get(tokens - 1).hasSymbol(CLOSE) && !entitySet.isSingleton()) {
            /* Make sure there are no inner parentheses within the key predicate.
             */
            boolean innerParens = false;
            // Tokens between the outer parentheses must contain no ')', so a predicate holding a
            // nested call like 'Customers(f(1))' yields null.
            for (int j = 2; j < tokens - 1; ++j) {
              if (path.get(j).hasSymbol(CLOSE)) {
                innerParens = true;
              }
            }
            result = innerParens ? null : entitySet;
          } else {
            result = null;
          }
        } else {
          result = null;
        }
      } else {
        result = null;
      }
    } catch (RuntimeException xRT) {
      DebugConsole.warn(CharBuffer.join2("Error occurred while inferring entity set for URL: ", requestURL), xRT);
      result = null;
    }

    return result;
  }

  /**
   * Checks that 36 characters starting at here can form a GUID: a '-' may appear only at offsets
   * 8, 13, 18 and 23, and every other character must be a hex digit. Fewer than 36 remaining
   * characters fail at once.
   */
  private boolean isGuidValue(String text, int here) {
    if ((text.length() - here) < 36) {
      return false;
    }

    int i = 0;
    while (i < 36) {
      char ch = text.charAt(here + i);
      if (ch == MINUS) {
        if (i != 8 && i != 13 && i != 18 && i != 23) {
          return false;
        }
      }
      else {
        if (CharFunction.isHexDigit(ch) == false) {
          return false;
        }
      }

      i++;
    }

    return true;
  }


  private boolean isNamePart(char ch) {
    return (ch >= '0' && ch <= '9') || isNameStart(ch) || ch == '.';
  }


  /**
   * Decodes a '%XX' escape before testing, so '%5F' counts as '_'; a '%' without two following
   * characters is tested as itself.
   */
  private boolean isNamePartAt(
      int i,
      String text) {

    char ch = text.charAt(i);
    if (ch == PERCENT) {
      int length = text.length();
      if (i + 2 < length) {
        ch = (char)(16 * Base16Binary.getCharAsInt(text.charAt(i + 1)) + Base16Binary.getCharAsInt(text.charAt(i + 2)));
      }
    }

    return isNamePart(ch);
  }


  private boolean isNameStartAt(
      int i,
      String text) {

    char ch = text.charAt(i);
    if (ch == PERCENT) {
      int length = text.length();
      if (i + 2 < length) {
        ch = (char)(16 * Base16Binary.getCharAsInt(text.charAt(i + 1)) + Base16Binary.getCharAsInt(text.charAt(i + 2)));
      }
    }

    return isNameStart(ch);
  }


  private boolean isWordPart(char ch) {
    return ch == MINUS || ch == STAR || isNamePart(ch);
  }


  /**
   * Word test used in $search mode, where '-' and '*' also belong to words. A '%XX' escape is
   * decoded first and the look-ahead then starts after it. A '.' immediately followed by a space
   * or tab, raw or escaped, ends the word, so in 'red. car' the period is not part of 'red'.
   */
  private boolean isWordPartAt(
      int i,
      String text) {

    char ch = text.charAt(i);
    int length = text.length();
    if (ch == PERCENT) {
      int k = i + 2;
      if (k < length) {
        ch = (char)(16 * Base16Binary.getCharAsInt(text.charAt(i + 1)) + Base16Binary.getCharAsInt(text.charAt(k)));
        i = k;
      }
    }

    int ahead = i + 1;
    if (ch == '.' && ahead < length) {
      int next = text.charAt(ahead);
      if (next == SPACE || StringFunction.startsWith(text, PERCENT_SPACE, ahead) || next == TAB || StringFunction.startsWith(text, PERCENT_TAB, ahead)) {
        return false;
      }
    }

    return isWordPart(ch);
  }

  private String joinTokens(QueryTokenList tokens) {
    return tokens.join();
  }

  /**
   * Returns the percent-encoded JSON text starting at offset, up to and including the end marker
   * that balances the first begin marker; markers inside a %22-quoted string are ignored. For
   * '%5B1,2%5D&x' it returns '%5B1,2%5D'; without a balancing marker the rest of the text is
   * returned.
   */
  private String jsonInURL(int offset, String text, String begin, String end) {
    int level = 0;
    int length = text.length();
    int s = offset;
    boolean quoted = false;

    while (s < length) {
      if (StringFunction.startsWith(text, begin, s) && !quoted) {
        level++;
        s += begin.length();
      }
      else if (StringFunction.startsWith(text, end, s) && !quoted) {
        level--;
        s += end.length();
        if (level == 0) {
          break;
        }
      }
      else if (quoted && StringFunction.startsWith(text, PERCENT_BACKSLASH, s)) {
        // skip the backslash and the escaped character
        s += 3;
        // The escaped character takes three characters when it is itself percent-encoded,
        // otherwise one.
        if (StringFunction.startsWith(text, "%", s)) {
          s += 3;
        }
        else {
          s++;
        }
      }
      else {
        // Every %22 outside an escape toggles the quoted state, which switches marker counting off
        // and on.
        if (StringFunction.startsWith(text, PERCENT_DQUOTE, s)) {
          quoted = !quoted;
        }
        s++;
      }
    }

    // An escape near the end can push s past the last character, so the slice end is clamped to
    // the text length.
    int length1 = IntMath.min(s, length);
    return StringFunction.slice(text, offset, length1);
  }

  /**
   * Throws a plain DataQueryException; the option parsers call this inside try blocks and replace
   * the error with one naming the option and its tokens.
   */
  private void mustBeTrue(boolean condition) {
    if (condition == false) {
      throw DataQueryException.withMessage("Condition is not true");
    }
  }

  /**
   * Parses the given request path and query string, returning a data query as the result.
   *
   * @param contextPath The request path.
   * @param queryString The query string corresponding to the request.
   * @return A data query.
   */
  public DataQuery parse(String contextPath, String queryString) {
    // The request path is parsed first because query string parsing reads the entity set, property
    // path and method call it records.
    DataQuery query = newQuery(getContext());
    if (contextPath != null && contextPath.length() != 0) {
      parseRequestPath(query, contextPath);
    }
    if (queryString != null && queryString.length() != 0) {
      parseQueryString(query, queryString);
    }

    // Key values written as aliases, as in 'Customers(@id)?@id=5', are replaced now that all alias
    // values are known: the value is converted to the key property's type, and the key entry is
    // set to null when the query has no alias values or no entity set.
    EntityKey queryKey = query.getEntityKey();
    if (queryKey != null) {
      DataValueMap aliasValues = query.getAliasValues();
      EntitySet entitySet = query.getEntitySet();
      DataValueMap map = queryKey.getMap();
      DataValueMap.EntryList entries = map.entries();
      int count = entries.length();
      for (int j = 0; j < count; ++j) {
        DataValueMap.Entry entry = entries.get(j);
        String name = entry.getKey();
        DataValue value = entry.getValue();
        if (value instanceof QueryAlias) {
          QueryAlias valueAlias = (QueryAlias)value;
          DataValue aliasValue = null;
          if (aliasValues != null && entitySet != null) {
            EntityType type1 = entitySet.getEntityType();
            Property property = type1.getProperty(name);
            aliasValue = convertValue(aliasValues.get(valueAlias.getAlias()), property.getType(), property.getName(), "property");
          }
          map.set(name, aliasValue);
        }
      }
    }

    // Parameter values written as aliases are replaced the same way, each converted to the
    // parameter's declared type.
    DataMethodCall methodCall = query.getMethodCall();
    if (methodCall != null) {
      DataValueMap aliasValues = query.getAliasValues();
      ParameterList parameters = methodCall.getParameters();
      int count = parameters.length();

      for (int j = 0; j < count; ++j) {
        Parameter parameter = parameters.get(j);
        DataValue value = parameter.getValue();
        if (value instanceof QueryAlias) {
          QueryAlias valueAlias = (QueryAlias)value;
          DataValue aliasValue = null;
          if (aliasValues != null) {
            DataValue aliasValue1 = aliasValues.get(valueAlias.getAlias());
            aliasValue = convertValue(aliasValue1, parameter.getType(), parameter.getName(), "parameter");
          }
          parameter.setValue(aliasValue);
        }
      }
    }

    return query;
  }

  /**
   * Parses the inside of aggregate(...), one comma-separated item at a time. Spaces around 'with'
   * and 'as' survive dropBadWhiteSpace, so each keyword's operand sits two tokens after it: in
   * 'Amount with sum as Total' the tokens are Amount, space, with, space, sum, space, as, space,
   * Total, so the value is tokens 0 to 1, the method token 4 and the alias token 8.
   */
  private AggregateValue parseAggregate(QueryTokenList tokens) {
    if (tokens == null) {
      throw DataQueryException.withMessage(CharBuffer.join2("Aggregate query is invalid, no parenthesis for aggregate ", errorTokens(NullableObject.getValue(tokens)))).safe();
    }

    QueryTokenLists aggregateTokens = QueryTokenLists.split(tokens, 5, ",");
    AggregateExpressionList expressions = new AggregateExpressionList();
    int listCount = aggregateTokens.length();

    for(int i = 0; i < listCount; ++i) {
      QueryTokenList token = aggregateTokens.get(i);

      Property navigationPath = null;
      // An item like 'Items(Amount with sum as Total)' aggregates over a navigation property; its
      // value then starts at token 2, after the name and '('.
      if (StringOperator.equal(token.get(1).getText(), "(")) {

        QueryToken navPathToken = token.get(0);
        if (navPathToken.getType() != QueryToken.TYPE_PATH && navPathToken.getType() != QueryToken.TYPE_NAME) {
          throw DataQueryException.withMessage(CharBuffer.join2("Aggregate query is invalid, invalid navigation path: ", errorTokens(tokens))).safe();
        }

        // The navigation property must be collection-valued with an entity item type, looked up on
        // the type of the set at the top of the expected stack.
        EntitySet entitySet = getContext().topExpected().getEntitySet();
        EntityType entityType = entitySet.getEntityType();
        Property navPath = entityType.getProperty(navPathToken.getText());

        if (!navPath.isNavigation()
          || !navPath.getDataType().isList()
          || !(navPath.getDataType().getItemType() instanceof EntityType)) {

          throw DataQueryException.withMessage(CharBuffer.join2("Aggregate query is invalid, navigation path cannot be resolved to a navigation property with a type of a list of entity types: ", errorTokens(tokens))).safe();
        }

        navigationPath = navPath;

      }

      IntList withMatchOffsets = token.match(newToken("with", 1));
      DataValue value = null;
      AggregateMethod method = AggregateMethod.custom("");

      int withMatchCount = withMatchOffsets.length();

      if (withMatchCount > 0) {

        // The target set of the navigation is pushed so the value path resolves against the
        // related entity type, then popped once the value is parsed.
        if (navigationPath != null) {
          EntitySet entitySet = getContext().topExpected().getEntitySet();
          EntityType entityType = entitySet.getEntityType();
          Property navigationProperty = entityType.getProperty(navigationPath.toPath().toString());
          EntitySet boundEntitySet = entitySet.getBinding(navigationProperty.getName());
          getContext().pushExpected(boundEntitySet);
        }

        value = parseDataValueTokens(token.slice((navigationPath == null) ? 0 : 2, withMatchOffsets.get(0) - 1));
        method = AggregateMethod.custom(token.get(withMatchOffsets.get(0) + 2).getText());

        if (navigationPath != null) {
          getContext().popExpected();
        }
      }

      IntList asMatchOffsets = token.match(newToken("as", 1));
      int asMatchCount = asMatchOffsets.length();

      if (asMatchCount <= 0) {
        throw DataQueryException.withMessage(CharBuffer.join2("Aggregate query is invalid, alias must be declared: ", errorTokens(tokens))).safe();
      }

      String alias = token.get(asMatchOffsets.get(0) + 2).getText();
      AggregateExpression expression;

      // Without 'with' the only accepted form is exactly '$count' before ' as ', giving a count
      // expression.
      if (value != null) {

        expression = AggregateExpression.createWithNavigationPath(value, method, alias, navigationPath);

      } else {

        QueryTokenList countToken = token.slice(0, asMatchOffsets.get(0) - 1);

        if (countToken.length() != 1 || countToken.get(0).getType() != QueryToken.TYPE_NAME || !StringOperator.equal(countToken.get(0).getText(), "$count")) {
          throw DataQueryException.withMessage(CharBuffer.join2("Aggregate query is invalid: ", errorTokens(tokens))).safe();
        }

        expression = AggregateExpression.count(alias);
      }

      // An item without 'as' has already thrown, so this slice always starts at the 'as' token and
      // only 'from' clauses after the alias are seen.
      parseAggregateFrom(expression, token.slice(asMatchCount == 0 ? ((withMatchCount == 0) ? 0 : withMatchOffsets.get(0)) : asMatchOffsets.get(0)));
      expressions.add(expression);
    }

    return AggregateValue.createWithExpressionList(expressions);
  }

  /**
   * Adds each 'from' clause after an alias: the grouping path is the single token two places after
   * 'from', past the space, and a 'with' matched from that offset supplies an optional method when
   * its operand, again two tokens on, is a name token (type 1). A path that is not a PropertyPath
   * throws.
   */
  private void parseAggregateFrom(AggregateExpression expression, QueryTokenList tokens) {
    IntList fromOffsets = tokens.match(newToken("from", 1), false);
    int fromOffsetCount = fromOffsets.length();

    for(int i = 0; i < fromOffsetCount; ++i) {
      int fromOffset = fromOffsets.get(i);
      DataValue pathValue = parseDataValueTokens(tokens.slice(fromOffset + 2, fromOffset + 3));
      IntList withMatchOffsets = tokens.match(newToken("with", 1), true, fromOffset);
      AggregateMethod method = null;
      if (withMatchOffsets.length() != 0) {
        QueryToken methodToken = tokens.get(withMatchOffsets.get(0) + 2);
        if (methodToken.getType() == 1) {
          method = AggregateMethod.custom(methodToken.getText());
        }
      }

      if (!(pathValue instanceof PropertyPath)) {
        throw DataQueryException.withMessage(CharBuffer.join2("Aggregate from value could not be resolved as property path ", errorTokens(tokens))).safe();
      }

      PropertyPath path = (PropertyPath)pathValue;
      Ignore.valueOf_any(expression.from(path, method));
    }
  }

  /**
   * Parses topcount, topsum, toppercent and their bottom counterparts, which take exactly an
   * amount and a path, e.g. 'topcount(5,Amount)' gives TopTransform.count(5, Amount). Count
   * variants take an int, sum and percent variants a double.
   */
  private AmountTransform parseAmountTransform(
      QueryTokenList tokens,
      String method) {

    QueryTokenLists amountTokens = QueryTokenLists.split(tokens, 5, ",");
    if (amountTokens.length() != 2) {
      throw DataQueryException.withMessage(  CharBuffer.join2("Apply query is invalid, amount transform expects 2 parameters: ", errorTokens(tokens))).safe();
    }

    DataValue amount = parseDataValueTokens(amountTokens.get(0));
    DataValue path = parseDataValueTokens(amountTokens.get(1));

    if (path == null) {
      throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, amount transform's second argument could not be parsed: ", errorTokens(tokens))).safe();
    }

    if (amount == null) {
      throw DataQueryException.withMessage( CharBuffer.join2("Apply query is invalid, amount transform's first argument could not be parsed: ", errorTokens(tokens))).safe();
    }

    if (StringOperator.equal(method, "topcount")) {
      return (TopTransform.count(amountToInt(amount, tokens), path));

    } else if (StringOperator.equal(method, "topsum")) {
      return (TopTransform.sum(amountToDouble(amount, tokens), path));

    } else if (StringOperator.equal(method, "toppercent")) {
      return (TopTransform.percent(amountToDouble(amount, tokens), path));

    } else if (StringOperator.equal(method, "bottomcount")) {
      return (BottomTransform.count(amountToInt(amount, tokens), path));

    } else if (StringOperator.equal(method, "bottomsum")) {
      return (BottomTransform.sum(amountToDouble(amount, tokens), path));

    } else if (StringOperator.equal(method, "bottompercent")) {
      return (BottomTransform.percent(amountToDouble(amount, tokens), path));

    } else {
      throw DataQueryException.withMessage(  CharBuffer.join2("Apply query is invalid, unknown amount transform: ", errorTokens(tokens))).safe();
    }
  }

  /**
   * Splits the tokens between offset (the '(' of a call) and end (its ')', exclusive) at commas
   * outside nested parentheses and parses each argument, so 'substring(Name,1)' yields Name and 1.
   * Empty parentheses give an empty list, and an unmatched '(' or ')' throws.
   */
  private DataValueList parseArguments(
      QueryTokenList tokens,
      int offset,
      int end) {

    DataValueList arguments = new DataValueList();
    int level = 0;
    int argStart = offset + 1;

    for(int i = argStart; i < end; ++i) {
      QueryToken token = tokens.get(i);
      // Only symbol tokens (type 5) affect nesting or split arguments, so a comma inside a quoted
      // string, which belongs to the string token, never separates arguments.
      if (token.getType() == 5) {
        if (token.hasSymbol(OPEN)) {
          ++level;
        }
        else if (token.hasSymbol(CLOSE)) {
          if (--level < 0) {
            throw DataQueryException.withMessage(CharBuffer.join2("Unexpected left parenthesis in argument list: ", errorTokens(tokens.slice(offset, end)))).safe();
          }
        }
        else if (level <= 0 && token.hasSymbol(COMMA)) {
          // A comma ends the current argument; one space token on either side of it is excluded
          // before it is parsed.
          int endx = i;
          if (argStart < i && tokens.get(argStart).isSpace()) {
            ++argStart;
          }
          if (argStart < i && tokens.get(i - 1).isSpace()) {
            --endx;
          }

          DataValue argument = parseDataValueTokens(tokens, argStart, endx);
          arguments.addNullable(argument);
          argStart = i + 1;
        }
      }
    }

    // The argument after the last comma, or the only one, has no comma to end it and is handled
    // here with the same trimming.
    if (argStart < end) {
      int endx = -1;
      if (argStart < end && tokens.get(argStart).isSpace()) {
        ++argStart;
      }
      if (argStart < end && tokens.get(end - 1).isSpace()) {
        endx = end - 1;
      }
      else {
        endx = end;
      }

      DataValue argument = parseDataValueTokens(tokens, argStart, endx);
      arguments.addNullable(argument);
    }

    if (level > 0) {
      throw DataQueryException.withMessage(CharBuffer.join2("Unexpected right parenthesis in argument list: ", errorTokens(tokens.slice(offset, end)))).safe();
    }

    return arguments;
  }

  /**
   * Parses a resource path reference to yield the a unique data value for the referenced entity or null if there is no
   * unique, unambiguous interpretation.
   *
   * @param text    The resource path that references a single entity.
   * @param context The data context used to interpret the resource path stream.
   * @return An entity value representing a single entity of the given type.
   */
  public static EntityValue parseCanonicalURL(String text, DataContext context) {
    // Turns an entity reference into an EntityValue carrying only its key, or null. An
    // 'odata:entry:' prefix is stripped first. Otherwise the URL is made relative and parsed as a
    // request path: 'Customers(1)' yields a Customers entity with key 1 marked not new, while a
    // property path or a lodata_sys_eid predicate yields null. Every runtime failure is logged and
    // also yields null.
    EntityValue result;

    try {
      String resource;
      if (StringFunction.startsWith(text, "odata:entry:")) {
        resource = StringFunction.slice(text, 12);
      } else {
        resource = text;
      }

      // With bind option 4194304 set in the context, a slash-separated key form is tried first:
      // after the encoded path of the set on top of the expected stack, '/10/A' supplies one value
      // per key property, in key order; a value count differing from the key count falls back to
      // the parse below.
      if (context.getBindOption(4194304)) {
        EntitySet entitySet = context.topExpected().getEntitySet();
        String setURL = entitySet.getEncodedPath();
        int i = StringFunction.indexOf(resource, setURL);
        if (i >= 0) {
          String t2 = StringFunction.slice(resource, i + setURL.length());
          if (StringFunction.startsWith(t2, "/")) {
            EntityType entityType = entitySet.getEntityType();
            PropertyList keyProperties = entityType.getKeyProperties();
            StringList keyValues = StringList.split(StringFunction.slice(t2, 1), "/");
            int keyCount = keyProperties.length();
            if (keyValues.length() == keyCount) {
              result = EntityValue.ofType(entityType).inSet(entitySet);
              QueryParser parser = new QueryParser(context);
              for (int j = 0; j < keyCount; ++j) {
                result.setDataValue(keyProperties.get(j), parser.parseDataValueTokens(parser.tokenize(keyValues.get(j), 0), 0));
              }
            } else {
              result = null;
            }
          } else {
            result = null;
          }
        } else {
          result = null;
        }
      } else {
        result = null;
      }

      if (result == null) {
        String relativeURL = context.makeRelative(resource);
        if (relativeURL == null) {
          throw DataQueryException.withMessage(CharBuffer.join2("Cannot convert to relative URL: ", resource)).safe();
        }

        // The full parse is attempted only when the relative URL contains '('; without one the
        // method throws and so returns null.
        if (StringFunction.includesChar(relativeURL, OPEN)) {
          QueryParser parser = new QueryParser(context);
          DataQuery query = parser.parse(relativeURL, null);
          DataPath propPath = query.getPropertyPath();
          if (propPath != null) {
            result = null;
          } else {
            EntitySet entitySet = query.getEntitySet();
            EntityKey entityKey = query.getEntityKey();
            if (entitySet != null) {
              result = EntityValue.ofType(entitySet.getEntityType()).inSet(entitySet);
              result.setNew(false);
              if (entityKey != null) {
                result= result.withKey(entityKey);
              } else {
                if (entitySet.isSingleton()) {
                  // Singleton
                } else if (StringFunction.includes(resource, "(lodata_sys_eid=")) {
                  // A lodata_sys_eid query does not reference a specific entity key.
                  result = null;
                } else {
                  throw DataQueryException.withMessage(CharBuffer.join2("Cannot find key predicate after entity set name in resource path: ", resource)).safe();
                }
              }
            } else {
              throw DataQueryException.withMessage(CharBuffer.join2("Cannot find entity set or singleton name in resource path: ", resource)).safe();
            }
          }
        } else {
          throw DataQueryException.withMessage(CharBuffer.join2("Cannot find entity set or singleton name in resource path: ", resource)).safe();
        }
      }

    } catch (RuntimeException xRT) {
      DebugConsole.warn(CharBuffer.join2("Cannot parse canonical URL: ",text), xRT, true);
      result = null;
    }

    return result;
  }

  /**
   * Moves application-defined options out of the query string into query.setCustomOptions. An
   * option becomes custom when its decoded key, minus a leading '?', contains no '@' and is not
   * reserved, and its decoded value contains no '='. For 'mode=fast&$top=5' the map gets mode=fast
   * and '$top=5' is returned; with no custom option the text returns unchanged and the options are
   * set to null.
   */
  private String parseCustom(
      DataQuery query,
      String text) {

    StringList options = StringList.split(text, "&");
    StringList remains = new StringList(options.length());
    StringMap customOptions = null;

    int length = options.length();

    for (int j = 0; j < length; ++j) {
      String option = options.get(j);

      int i = StringFunction.indexOf(option, "=");

      if (i != -1) {
        String key = StringFunction.percentDecode(StringFunction.slice(option, 0, i));
        if (StringFunction.startsWith(key, "?")) {
          key = StringFunction.slice(key, 1);
        }

        boolean reserved = false;
        // Keys containing '@' are parameter alias definitions, left for parseQueryStringTokens.
        if (StringFunction.indexOf(key, "@") != -1) {
          reserved = true;
        }
        else if (reservedQueryOptions.has(key)) {
          reserved = true;
        }

        if (reserved == false) {
          String value = StringFunction.percentDecode(StringFunction.slice(option, i + 1));
          // A value containing '=' keeps the whole option in the returned text instead of the
          // custom options.
          if (StringFunction.indexOf(value, "=") == -1) {
            if (customOptions == null) customOptions = new StringMap();
            customOptions.set(key, value);
            continue;
          }
        }
      }

      remains.add(option);
    }

    query.setCustomOptions(customOptions);
    if (customOptions == null) {
      return text;
    }
    else {
      return remains.join("&");
    }
  }

  /**
   * Parses a data value expression.
   *
   * @param text The data value text.
   * @return A data value.
   */
  public DataValue parseDataValue(String text) {
    QueryTokenList tokens = tokenize(text, 0);
    return parseDataValueTokens(tokens);
  }

  /**
   * Integer.MAX_VALUE as end means up to the last token; the three-argument form clamps it to the
   * list length.
   */
  private DataValue parseDataValueTokens(QueryTokenList tokens) {
    return parseDataValueTokens(tokens, 0, Integer.MAX_VALUE);
  }

  private DataValue parseDataValueTokens(QueryTokenList allTokens, int offset) {
    return parseDataValueTokens(allTokens, offset, Integer.MAX_VALUE);
  }

  /**
   * Recursive expression parser for tokens[offset, end). Cases are tried in order: one literal or
   * path token; a number with a type suffix; a type-prefixed string literal; a fully parenthesized
   * expression; unquoted date, date-time and time shapes; then an operator split, a function call
   * or a lambda. Sub-expressions recurse on narrower ranges of the same list, so offsets stay
   * relative to allTokens.
   */
  private DataValue parseDataValueTokens(QueryTokenList allTokens, int offset, int end) {
    end = IntMath.min(end, allTokens.length());
    DataContext context = getContext();
    int versionCode = context.getVersionCode();

    int numTokens = end - offset;

    DataValue result;
    // An empty range throws, quoting the tokens before it so the message shows where an operand is
    // missing.
    if (numTokens == 0) {
      throw DataQueryException.withMessage(CharBuffer.join2("Missing query expression after: ", errorTokens(allTokens.slice(0, offset)))).safe();
    }
    QueryToken startToken = allTokens.get(offset);

    if (numTokens == 1) {
      if (startToken.isNull()) {
        result = null;
      }
      else if (startToken.isBoolean()) {
        result = BooleanValue.of( startToken.isTrue() );
      }
      else if (startToken.isNumber()) {
        // Numbers are classified by their text: an 'e' or 'E' gives a DoubleValue, a '.' a
        // DecimalValue, and a plain integer the first of byte, short, int or long that
        // NumberParser accepts, with decimal as the fallback. So '1e3' is a double and '3.14' a
        // decimal.
        String text = StringFunction.toLowerCase(startToken.getText());
        double value = SchemaFormat.toDouble(startToken.getText());

        if (StringFunction.indexOf(text, "e") != -1) {
          result = DoubleValue.of(value);
        }
        else if (StringFunction.indexOf(text, ".") != -1) {
          result = DecimalValue.of( SchemaFormat.toDecimal(text) );
        }
        else if (NumberParser.isByte(text)) {
          result = ByteValue.of( (byte)value );

        } else if (NumberParser.isShort(text)) {
          result = ShortValue.of( (short)value );
        }
        else if (NumberParser.isInt(text)) {
          result = IntValue.of( (int)value );
        }
        else if (NumberParser.isLong(text)) {
          result = LongValue.of( SchemaFormat.toLong(text) );
        }
        else {
          result = DecimalValue.of( SchemaFormat.toDecimal(text) );
        }
      }
      else if (startToken.isString()) {
        result = StringValue.of(startToken.getText());
      }
      else if (startToken.isPath() || startToken.isName()) {
        // NaN and INF are double constants; other names and paths resolve against the entity type
        // of the set on top of the expected stack, which must be defined.
        String text = startToken.getText();
        if (StringOperator.equal(text, "NaN")) {
          result = DoubleValue.of( DoubleConstant.nan() );
        }
        else if (StringOperator.equal(text, "INF")) {
          result = DoubleValue.of( DoubleConstant.positiveInfinity() );
        }
        else if (getCanResolveName() == true) {
          result = resolveName(text);
        }
        else {
          EntitySet parentEntitySet = getContext().topExpected().getEntitySet();

          if (parentEntitySet == EntitySet.undefined) {
            throw DataQueryException.withMessage(CharBuffer.join3("There is no entity set context for evaluation of path '",startToken.getText(),"'")).safe();
          }

          EntityType parentEntityType = parentEntitySet.getEntityType();

          StringList path = StringList.split(text, "/");
          int pathLength = path.length();

          // 'crumb' holds the path resolved so far (null before the first step). The first step is resolved as a
          // lambda variable or a property of the parent entity type, later steps as properties of the previous step.
          DataPath crumb = null;

          for (int j = 0; j < pathLength; ++j) {
            String step = path.get(j);

            if (crumb == null) {
              // The first step checks bound lambda variables before properties, so inside 'd/Qty
              // gt 1' the step d resolves to the lambda path parseLambda bound, not to a property
              // named d.
              DataValue stepValue = variableMap.get(step);

              if (stepValue != null) {
                crumb = Any_as_data_DataPath.cast(stepValue);
              }
              else {
                Property property = parentEntityType.getPropertyMap().get(step);
                if (property != null) {
                  crumb = DataPath.of(property);
                } else {
                  if (parentEntityType.isOpenType()) {
                    crumb = DataPath.ofDynamic(step);
                  }
                  else {
                    throw DataQueryException.withMessage(CharBuffer.join5( "Entity type '", parentEntityType.getName(),"' does not have a property named '", startToken.getText(),"'")).safe();
                  }
                }
              }
            } else {
              // steps of properties
              String lambdaVariable = crumb.getLambdaVariable();
              StructureType lambdaType = crumb.getLambdaType();
              Property property = crumb.getDefinedProperty();

              StructureType parentType = null;

              // A lambda path supplies its item type; otherwise the parent type is the structured
              // type of the defined property or, for a collection of structured items, that item
              // type.
              if (lambdaVariable != null && lambdaType != null) {
                parentType = lambdaType;
              }
              else {
                if (property != null) {
                  if (property.getType() instanceof StructureType) {
                    parentType = Any_as_data_StructureType.cast(property.getType());
                  }
                  else if (property.isCollection()) {
                    DataType itemType = property.getType().getItemType();
                    if (itemType instanceof StructureType) {
                      // From V4 on, stepping into a member of a collection-valued structured
                      // property is rejected; such conditions need a lambda like any or all.
                      if (context.getVersionCode() >= DataVersion.ODATA_V4) {
                        throw DataQueryException.withMessage(
                            CharBuffer.join5("Cannot navigate from collection-valued ", property.getQualifiedName(), " to ", step, "."));
                      }
                      parentType = Any_as_data_StructureType.cast(itemType);
                    }
                  }
                }
              }

              if (parentType != null) {
                Property subproperty = parentType.getPropertyMap().get(step);
                if (subproperty != null) {
                  crumb = crumb.path(subproperty);
                  continue;
                }

                if (parentType.isOpenType() == false) {
                  throw DataQueryException.withMessage( CharBuffer.join5( "Type '", parentEntityType.getName(),"' does not have a property named '", startToken.getText(),"'")).safe();
                }
              }

              // Steps for which no parent type was found, and unknown names on open types, become
              // dynamic path steps.
              crumb = crumb.dynamicPath(step);
            }
          }

          result = crumb;
        }
      }
      else if (startToken.isGuid()) {
        result = GuidValue.parse(startToken.getText());
      }
      else if (startToken.isJson()) {
        result = parseJSON(startToken.getText());
      }
      else {
        throw DataQueryException.withMessage(CharBuffer.join2("Unexpected value token: ", ObjectFunction.toString(startToken))).safe();
      }
    }
    else if ( offset + 2 == end && startToken.isNumber() && allTokens.get(offset + 1).isName()) {
      // A number followed directly by a name token is a suffixed literal, since tokenize ends a
      // number at any letter other than e/E: '2.5f' is a float, '10L' a long, '1d' a double and
      // '3m' a decimal. Text the parser rejects throws cannotParse.
      String text1 = startToken.getText();
      QueryToken suffixToken = allTokens.get(offset + 1);

      if (suffixToken.hasName("f") || suffixToken.hasName("F")) {
        Float val = SchemaFormat.parseFloat(text1);
        if (val == null) {
          throw DataQueryException.cannotParse(text1, "float");
        }
        result = FloatValue.of( (float)val );
      }
      else if (suffixToken.hasName("d") || suffixToken.hasName("D")) {
        Double val = SchemaFormat.parseDouble(text1);
        if (val == null) {
          throw DataQueryException.cannotParse(text1, "double");
        }
        result = DoubleValue.of( (double)val );
      }
      else if (suffixToken.hasName("l") || suffixToken.hasName("L")) {
        Long val = SchemaFormat.parseLong(text1);
        if (val == null) {
          throw DataQueryException.cannotParse(text1, "long");
        }
        result = LongValue.of( (long)val );
      }
      else if (suffixToken.hasName("m") || suffixToken.hasName("M")) {
        BigDecimal val = SchemaFormat.parseDecimal(text1);
        if (val == null) {
          throw DataQueryException.cannotParse(text1, "decimal");
        }
        result = DecimalValue.of(val);
      }
      else {
        throw DataQueryException.withMessage(CharBuffer.join2("Unsupported value tokens: ", errorTokens(allTokens.slice(offset, end)))).safe();
      }
    }
    else if (offset + 2 == end && startToken.isName() && allTokens.get(offset + 1).isString() == true) {
      // A name followed by a quoted string is a typed literal. The prefixes X, date, timeofday,
      // datetime, datetimeoffset, time and guid are honoured only up to V3, binary and duration
      // only from V4, and geography and geometry in every version; any other prefix must name an
      // enum type, so Sales.Color followed by the string Red yields that member.
      String text1 = allTokens.get(offset + 1).getText();
      if (versionCode <= DataVersion.ODATA_V3 && startToken.hasName("X")) {
        byte[] value = Base16Binary.parse(text1);
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "base16Binary");
        }
        result = BinaryValue.of(value);
      }
      else if (versionCode >= DataVersion.ODATA_V4 && startToken.hasName("binary")) {
        byte[] value = Base64Binary.parse(text1);
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "base64Binary");
        }
        result = BinaryValue.of(value);
      }
      else if (versionCode <= DataVersion.ODATA_V3 && startToken.hasName("date")) {
        LocalDate value = LocalDate.parse(text1);
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "LocalDate");
        }
        result = value;
      }
      else if (versionCode <= DataVersion.ODATA_V3 && startToken.hasName("timeofday")) {
        LocalTime value = LocalTime.parse(text1);
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "LocalTime");
        }
        result = value;
      }
      else if (versionCode <= DataVersion.ODATA_V3 && startToken.hasName("datetime")) {
        LocalDateTime value = LocalDateTime.parse(text1);
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "LocalDateTime");
        }
        result = value;
      }
      else if (versionCode <= DataVersion.ODATA_V3 && startToken.hasName("datetimeoffset")) {
        GlobalDateTime value = GlobalDateTime.parse(text1);
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "GlobalDateTime");
        }
        result = value;
      }
      else if (versionCode <= DataVersion.ODATA_V3 && startToken.hasName("time")) {
        XmlDuration duration = XmlDuration.parse(text1);
        LocalTime value = null;
        if (duration != null) {
          value = duration.toTime();
        }
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "LocalTime(xs:duration)");
        }
        result = value;
      }
      else if (versionCode <= DataVersion.ODATA_V3 && startToken.hasName("guid")) {
        GuidValue value = GuidValue.parse(text1);
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "GuidValue");
        }
        result = value;
      }
      else if (versionCode >= DataVersion.ODATA_V4 && startToken.hasName("duration")) {
        DayTimeDuration value = DayTimeDuration.parse(text1);
        if (value == null) {
          throw DataQueryException.cannotParse(text1, "DayTimeDuration");
        }
        result = value;
      }
      else if (startToken.hasName("geography")) {
        try {
          result = GeographyValue.parseAnyWKT(text1, true);
        }
        catch (RuntimeException xRT) {
          throw DataQueryException.withCause(xRT);
        }
      }
      else if (startToken.hasName("geometry")) {
        try {
          result = GeometryValue.parseAnyWKT(text1, true);
        }
        catch (RuntimeException xRT) {
          throw DataQueryException.withCause(xRT);
        }
      }
      else {
        // resolveAnyType must find the type, and only an enum type can qualify a literal.
        DataType type = getContext().resolveAnyType(startToken.getText());
        if (type == null) {
          throw DataQueryException.withMessage(CharBuffer.join5("Unknown type '", startToken.getText(),"' cannot be used to qualify literal '", text1,"'")).safe();
        }
        if (type instanceof EnumType) {
          EnumType etype = (EnumType)type;
          EnumValue evalue = etype.getMember(text1);
          result = evalue;
        }
        else {
          throw DataQueryException.withMessage(CharBuffer.join5
            ("Data type '", type.getName(), "' cannot be used to qualify literal '", text1, "'")).safe();
        }
      }
    }
    else if (startToken.hasSymbol(OPEN) && (findCloseParen(allTokens, offset, end) + 1 == end)) {
      // Only when the '(' at offset closes at the very last token is the range one parenthesized
      // expression; '(a) eq (b)' fails this test and is split at eq below.
      result = parseDataValueTokens(allTokens, offset + 1, end - 1);
    }
    else if (startToken.isNumber() && (offset + 4 < end && allTokens.get(offset + 1).hasSymbol(MINUS) && allTokens.get(offset + 2).isNumber() && allTokens.get(offset + 3).hasSymbol(MINUS) && allTokens.get(offset + 4).isNumber()) &&

      ((offset + 9 < end && allTokens.get(offset + 5).isName() && StringFunction.startsWith(allTokens.get(offset + 5).getText(), "T") && allTokens.get(offset + 6).hasSymbol(COLON) && allTokens.get(offset + 7).isNumber() && allTokens.get(offset + 8).hasSymbol(COLON) && allTokens.get(offset + 9).isNumber() && ((offset + 13 < end && (allTokens.get(offset + 10).hasSymbol(PLUS) || allTokens.get(offset + 10).hasSymbol(MINUS)) && allTokens.get(offset + 11).isNumber() && allTokens.get(offset + 12).hasSymbol(COLON) && allTokens.get(offset + 13).isNumber() && (offset + 14 == end)) || (offset + 11 == end && allTokens.get(offset + 10).hasName("Z")) || (offset + 10 == end))) || (offset + 5 == end))) {


      // Unquoted date and time values reach here in pieces, because '-' and ':' are symbol tokens
      // and 'T' starts a name. Five tokens number-number-number form a date; a following 'Thh'
      // name and ':mm:ss' make ten tokens and a local date-time; a trailing 'Z' name (eleven) or a
      // sign with 'hh:mm' (fourteen) gives a date-time with offset. The pieces are joined back
      // into text for parsing.
      String text1 = allTokens.slice(offset, end).join();
      if (offset + 5 == end) { // date
        result = LocalDate.parse(text1);
        if (result == null) {
          throw DataQueryException.cannotParse(text1, "LocalDate");
        }
      }
      else if (offset + 10 == end) { // date time without offset
        result = LocalDateTime.parse(text1);
        if (result == null) {
          throw DataQueryException.cannotParse(text1, "LocalDateTime");
        }
      }
      else {
        result = GlobalDateTime.parse(text1);
        if (result == null) {
          throw DataQueryException.cannotParse(text1, "GlobalDateTime");
        }
      }
    }
    else if (startToken.isNumber() && (offset + 4 < end && allTokens.get(offset + 1).hasSymbol(COLON) && allTokens.get(offset + 2).isNumber() && allTokens.get(offset + 3).hasSymbol(COLON) && allTokens.get(offset + 4).isNumber()
      )) {
      // Three numbers separated by ':' symbols form a time of day, joined back and parsed as
      // LocalTime.
      String text1 = allTokens.slice(offset, end).join();
      result = LocalTime.parse(text1);
      if (result == null) {
        throw DataQueryException.cannotParse(text1, "LocalTime");
      }
    }
    else {
      // Finds the operator that becomes the root of the tree. Only tokens outside parentheses
      // count; a candidate replaces the current one when its getPriority is at least as large, so
      // the largest value wins and, among equals, the rightmost. That makes 'a sub b sub c' split
      // at the second sub, giving (a sub b) sub c.
      int opOffset = -1;
      QueryOperator opCandidate = null;
      int level = 0;
      for (int i = offset; i < end; ++i) {
        QueryToken token = allTokens.get(i);

        boolean candidate = false;
        if (token.hasSymbol(OPEN)) {
          ++level;
        }
        else if (token.hasSymbol(CLOSE)) {
          --level;
        }
        else if (level <= 0) {  // we are not inside of parentheses
          // '-' and not are unary only as the first token and only when an operand follows,
          // allowing for one space token in between.
          if (token.hasSymbol(MINUS) || (token.isName() && StringOperator.equal(StringFunction.toLowerCase(token.getText()), "not"))) {
            // a unary operator must be the first token
            if (i == offset && (i + 1 < end) && (allTokens.get(i + 1).isSpace() == false || (i + 2 < end))) {
              QueryOperator t = QueryOperator.operatorMap.get(StringFunction.toLowerCase(token.getText()));
              if ((t != null) && (opCandidate == null || t.getPriority() >= NullableObject.getValue(opCandidate).getPriority())) {
                candidate = true;
                opCandidate = t;
              }
            }
          }
          else if (token.isName() && (i - 2 >= offset) && allTokens.get(i - 1).isSpace() && (i + 2 < end) && allTokens.get(i + 1).isSpace()) {  // binary operator must be surrounded by spaces

            // A name is a binary candidate only with space tokens directly on both sides and at
            // least one token before and after those spaces.
            QueryOperator t = QueryOperator.operatorMap.get(StringFunction.toLowerCase(token.getText()));
            if ((t != null) && (opCandidate == null || t.getPriority() >= NullableObject.getValue(opCandidate).getPriority())) {
              candidate = true;
              opCandidate = t;
            }
          }
        }

        // opOffset follows the winning candidate, so the split happens exactly at that operator.
        if (candidate) {
          opOffset = i;
        }
      }

      if (opCandidate != null) {
        int unaryOperator;
        if (NullableObject.getValue(opCandidate).getArity() == 1) {
          unaryOperator = opOffset + 1;
          Assert.isTrue(unaryOperator < end, "src/main/xs/data/query/QueryParser.xs:937:17");
          if (allTokens.get(unaryOperator).isSpace()) {
            unaryOperator = opOffset + 2;
            Assert.isTrue(unaryOperator < end, "src/main/xs/data/query/QueryParser.xs:941:21");
          }

          // The magnitudes 2147483648 and 9223372036854775808 do not fit int and long, so a
          // negated literal of exactly those digits (type 2, the number type from tokenize), the
          // latter with an l or L suffix, returns Integer.MIN_VALUE or Long.MIN_VALUE before the
          // operand would be parsed on its own.
          if (unaryOperator + 1 == end) {
            QueryToken nibbleMax = allTokens.get(unaryOperator);
            if (nibbleMax.getType() == 2 && StringOperator.equal(nibbleMax.getText(), "2147483648")) {
              return IntValue.of(Integer.MIN_VALUE);
            }
          }
          if (unaryOperator + 2 == end) {
            QueryToken quibbleMax = allTokens.get(unaryOperator);
            QueryToken quibbleSuffix = allTokens.get(unaryOperator + 1);
            if ((quibbleSuffix.hasName("l") || quibbleSuffix.hasName("L")) && quibbleMax.getType() == 2 && StringOperator.equal(quibbleMax.getText(), "9223372036854775808")) {
              return LongValue.of(Long.MIN_VALUE);
            }
          }

          // Negating a numeric literal folds into a constant, so '-5' becomes a number rather than
          // an operator call; other operands, such as paths, become a call.
          DataValue operand = parseDataValueTokens(allTokens, unaryOperator, end);
          if (NullableObject.getValue(opCandidate).getCode() == QueryOperatorCode.NEGATE && operand != null && operand.getDataType().isNumber()) {
            result = QueryNumber.negate(operand);
          }
          else
            result = (new QueryOperatorCall(NullableObject.getValue(opCandidate), new DataValueList().addNullable(operand)));
        }
        else {
          // These checks hold because a binary candidate was only accepted with spaces on both
          // sides; the operands lie before the first space and after the second.
          Assert.isTrue(opOffset - 2 >= offset, "src/main/xs/data/query/QueryParser.xs:985:17");

          int s1o = opOffset - 1;
          Assert.isTrue(allTokens.get(s1o).isSpace(), "src/main/xs/data/query/QueryParser.xs:986:17");

          int s2o = opOffset + 1;
          Assert.isTrue(allTokens.get(s2o).isSpace(), "src/main/xs/data/query/QueryParser.xs:987:17");

          int r = opOffset + 2;
          Assert.isTrue(r < end, "src/main/xs/data/query/QueryParser.xs:988:17");

          DataValue value1 = parseDataValueTokens(allTokens, offset, s1o);

          // When the operator's code is IS_VALUE and a single name follows, that name is kept as a
          // SymbolicName instead of being resolved as a property path.
          if (NullableObject.getValue(opCandidate).getCode() == QueryOperatorCode.IS_VALUE && value1 != null && r + 1 == end && (allTokens.get(r).isName())) {
            result = new QueryOperatorCall(NullableObject.getValue(opCandidate), (new DataValueList()).addThis(value1).addThis(SymbolicName.of(allTokens.get(r).getText())));
          }
          else {
            DataValue value2 = parseDataValueTokens(allTokens, r, end);
            result = ((new QueryOperatorCall(NullableObject.getValue(opCandidate), (new DataValueList()).addNullable(value1).addNullable(value2))));
          }
        }
      }
      else {
        // A name, '(' and a last ')' form a function call; function names are matched in lower
        // case.
        if (startToken.isName() && offset + 1 < end && allTokens.get(offset + 1).hasSymbol(OPEN) && allTokens.get(end - 1).hasSymbol(CLOSE)) {

          // Function call; substringof takes its arguments in reverse order.
          if (StringOperator.equal(startToken.getText(), "substringof")) {
            QueryFunction function = QueryFunction.forCode(1);
            DataValueList arguments = parseArguments(allTokens, offset + 1, end - 1);
            arguments.reverse();
            result = (new QueryFunctionCall(function, arguments));
          }
          else {
            QueryFunction function = QueryFunction.forName(StringFunction.toLowerCase(startToken.getText()));
            DataValueList arguments = parseArguments(allTokens, offset + 1, end - 1);
            result = (new QueryFunctionCall(function, arguments));
          }
        }
        else {
          // A path ending in /any or /all followed by a parenthesized body is a lambda, e.g.
          // 'Items/any(d:d/Qty gt 1)'.
          if (startToken.isPath() && offset + 1 < end
              && allTokens.get(offset + 1).hasSymbol(OPEN)
              && allTokens.get(end - 1).hasSymbol(CLOSE)
              && (StringFunction.endsWith(startToken.getText(), "/any")
              || StringFunction.endsWith(startToken.getText(), "/all"))) {
                QueryTokenList list = allTokens.slice(offset, end);
                result = parseLambda(list);
          } else {
            throw DataQueryException.withMessage(CharBuffer.join2("Unsupported value tokens: ", errorTokens(allTokens.slice(offset, end)))).safe();
          }

        }
      }
    }

    return result;
  }

  /**
   * Parses a resource path reference to yield the a unique data value for the referenced entity.
   * All errors during parsing are ignored and null is returned
   *
   * @param text    The resource path that references a single entity.
   * @param context The data context used to interpret the resource path stream.
   * @return An entity value representing a single entity of the given type.
   */
  public static EntityValue parseEntityID(String text, DataContext context) {
    // Delegates unchanged, so it shares parseCanonicalURL's null result on any failure.
    return parseCanonicalURL(text, context);
  }

  /**
   * Builds the $expand items for root and returns only the top-level ones; nested items hang off
   * their parents' queries. It splits at commas, adds paths parseSelect queued, removes duplicates
   * and, before V4, adds missing parent paths. Each item may be $value, a path ending in /$count,
   * or a path with options in parentheses that a nested parser applies to a subquery. Before V4,
   * select items below an expanded navigation move into that expand.
   */
  private ExpandItemList parseExpand(
      DataQuery root,
      QueryTokenList tokens) {

    DataContext context = getContext();
    final boolean v2_v3 = !(context.getVersionCode() >= DataVersion.ODATA_V4);

    ExpandItemList result = new ExpandItemList();
    ExpandItemList topExpands = new ExpandItemList();

    QueryTokenLists queries = QueryTokenLists.split(tokens, 5, ",");
    QueryTokenLists more = expandMore;

    if (more.isEmpty() == false) {
      // With no $expand option of its own the tokens are empty and split into one empty list,
      // which is dropped so only the queued paths remain.
      if (queries.length() == 1 && queries.first().isEmpty() == true) {
        queries.clear();
      }
      queries.addAll(more);
    }

    /* Remove duplicate expand paths. */
    StringSet paths = new StringSet();
    // Duplicates are detected by token text and the first occurrence is kept, so 'Orders,Orders'
    // expands Orders once.
    QueryTokenLists queryCopy = queries.copy();
    queries = new QueryTokenLists(queries.length());
    int queryCopyCount = queryCopy.length();

    for (int j = 0; j < queryCopyCount; ++j) {
      QueryTokenList query = queryCopy.get(j);
      String path = query.toString();
      if (!paths.has(path)) {
        queries.add(query);
        paths.add(path);
      }
    }

    // Before V4, 'A/B/C' implies expanding A and A/B as well. Each pass adds a single-token query,
    // typed 3 as tokenize types paths, for every missing owner; the added ones are checked on the
    // next pass, so 'A/B/C' alone gains 'A/B' and then 'A' before the loop ends.
    if (v2_v3) {
      // add the missing parent paths of nested expand paths
      boolean done;
      do {
        done = true;
        int queryCount = queries.length();
        for (int i2 = 0; i2 < queryCount; ++i2) {
          QueryTokenList query = queries.get(i2);
          if(query.length() != 1) continue;

          QueryToken queryToken = query.single();
          if(!queryToken.isPath()) continue;

          int lastSlash = StringFunction.lastIndexOfChar(queryToken.getText(), '/');
          if(lastSlash == -1) continue;

          String queryOwner  = StringFunction.slice(queryToken.getText(), 0, lastSlash);
          boolean ownerFound = false;

          int totalQueryCount = queries.length();

          for(int i3 = 0; i3 < totalQueryCount; ++i3) {
            QueryTokenList other = queries.get(i3);
            if(other != query &&
               other.length() == 1 &&
               StringOperator.equal(other.single().getText(),queryOwner)) {
              ownerFound = true;
              break;
            }
          }

          if(!ownerFound) {
            QueryToken queryOwnerToken = newToken(queryOwner, 3);
            queries.add(new QueryTokenList().addThis(queryOwnerToken));
            done = false;
          }
        }
      } while(!done);
    }

    boolean failed = (queries.length() == 0);

    if (failed == false) {
      // Sorting fixes the order in which items are built; the pre-V4 nesting step below can attach
      // an item only to a parent already in result.
      queries.sortByPath();

      int count = queries.length();
      sublists:

      for(int i = 0; i < count; ++i) {
        QueryTokenList sublist = queries.get(i);

        int length = sublist.length();
        if(length == 0) {
          failed = true;
          break sublists;
        }

        boolean countPath = false;
        if(sublist.length() == 1) {
          QueryToken singleToken = sublist.get(0);
          // '$value' expands the media property and is allowed only for a media entity type.
          if (singleToken.hasName("$value")) {
            EntityType entityType = root.getRequiredEntitySet().getEntityType();
            if (entityType.isMedia() == false) {
              throw DataQueryException.withMessage("Cannot expand $value for non-media entity type.").safe();
            }
            topExpands.add(ExpandItem.of(entityType.getMediaProperty()));
            continue;
          }
          else if (StringFunction.endsWith(singleToken.getText(), "/$count")) {
            singleToken.setText(StringFunction.slice(singleToken.getText(), 0, -7));
            countPath = true;
          }
        }
        // Look for a subpath and a step condition
        int stepStart = -1;
        int stepEnd = -1;
        // The first '(' after the path opens the options and the closing ')' must be the last
        // token; 'Orders($top=2)' gives options '$top=2', while a path without a final ')' has
        // none.
        for(int j = 0; j < length; ++j) {
          QueryToken token = sublist.get(j);
          if (token.hasSymbol(OPEN) && j > 0 && stepStart == -1) {
            stepStart = j;
          }
          else if (token.hasSymbol(CLOSE) && j == length - 1) {
            stepEnd = j;
          }
        }
        boolean selected = stepStart != -1 && stepEnd != -1;

        DataValue expandPathValue = parseDataValueTokens(sublist.slice(0, selected ? stepStart : length));
        if (expandPathValue instanceof DataPath) {
          DataPath expandPath = (DataPath)expandPathValue;

          // Note: we do not attempt path validation at this time
          ExpandItem expand = newExpandItem(expandPath);
          boolean selfExpand = false;

          if(selected) {
            ++stepStart; // Step past the opening parenthesis.
            QueryTokenList selection = sublist.slice(stepStart, stepEnd);

            // Make a subquery to hold the expressions and inherit our context
            QueryParser subParser = new QueryParser(getContext());
            subParser.setAutoAdjustItems(getAutoAdjustItems());
            subParser.isNested = true;

            EntitySet requiredEntitySet = root.getRequiredEntitySet();
            EntitySet boundSet = requiredEntitySet.getBinding(expand.toRequiredProperty().getName());
            DataQuery subQuery = newQuery(context).from(boundSet);
            subParser.parseQueryStringTokens(subQuery, selection);
            expand.setQuery(subQuery);
          }

          // Before V4, a path one segment longer than an item already built, and starting with
          // that item's path plus '/', is attached to that item's query instead of the top level,
          // so 'Orders/Items' lands inside the Orders expand.
          if (v2_v3 && expand.getPath().getParentPath() != null) {
            String expandPathText = expand.getPath().toString();
            int expandPathSegmentCount = expand.getPath().getSegmentCount();
            Property expandPathDefinedProperty = expand.getPath().getDefinedProperty();

            int resultCount = result.length();
            for (int i2 = 0; i2 < resultCount; ++i2) {
              ExpandItem candidate = result.get(i2);
              int candidateSegmentCount = candidate.getPath().getSegmentCount();
              Property candidateDefinedProperty = candidate.getPath().getDefinedProperty();
              if (expandPathSegmentCount == candidateSegmentCount + 1
                  && expandPathDefinedProperty != null
                  && candidateDefinedProperty != null
                  && StringFunction.startsWith(expandPathText, CharBuffer.join2(candidate.getPath().toString(), "/"))) {
                DataQuery candidateQuery = candidate.getRequiredQuery();
                candidateQuery.addExpandItem(expand);
                selfExpand = true;
                break;
              }
            }
          }

          result.add(expand);
          if (selfExpand == false) {
            topExpands.add(expand);
          }

          if(countPath) {
            DataQuery subQuery = Default_new_DataQuery.ifNull(expand.getQuery());
            subQuery.setCountOnly(true);
            expand.setQuery(subQuery);
          }
        } else {
          failed = true;
          break; // Stop the for loop
        }
      }
      // Parent paths are cleared from every built path once all nesting decisions have been made.
      if (v2_v3) {
        int resultCount = result.length();
        for (int i2 = 0; i2 < resultCount; ++i2) {
          result.get(i2).getPath().clearParentPath();
        }
      }
    }

    if (failed == true) {
      throw DataQueryException.withMessage(CharBuffer.join2("Invalid $expand tokens: ", errorTokens(tokens))).safe();
    }

    // Before V4 a select such as 'Orders/Id' refers into an expand. Each select item with a parent
    // path and a defined property is added to the matching expand's subquery select list, created
    // when absent, and removed from root; without a matching expand it throws. This relies on
    // $select having been parsed before $expand.
    if (v2_v3) {
      SelectItemList selectItemList = Default_empty_SelectItemList.ifNull(root.getSelectItems());
      SelectItemList remainingSelectItems = new SelectItemList(selectItemList.length());

      int selectItemCount = selectItemList.length();
      for (int i = 0; i < selectItemCount; ++i) {
        SelectItem selectItem = selectItemList.get(i);

        DataPath selectPath = selectItem.getPath();
        DataPath selectPathOwner = selectPath.getParentPath();

        Property selectPathDefinedProperty = selectPath.getDefinedProperty();
        if (selectPathOwner == null || selectPathDefinedProperty == null) {
          remainingSelectItems.add(selectItem);
        }
        else {
          ExpandItem expandItemOwner = findExpand(selectPathOwner.toString(), "", topExpands);
          if (expandItemOwner != null) {
            DataQuery expandSubQuery = Default_new_DataQuery.ifNull(expandItemOwner.getQuery());
            expandItemOwner.setQuery(expandSubQuery);
            SelectItemList expandSubQuerySelectItemList = expandSubQuery.getSelectItems();
            expandSubQuerySelectItemList = Default_new_SelectItemList.ifNull(expandSubQuerySelectItemList);
            expandSubQuery.setSelectItems(expandSubQuerySelectItemList);
            expandSubQuerySelectItemList.add(SelectItem.of(selectPathDefinedProperty));
            continue;
          }
          throw DataQueryException.withMessage(CharBuffer.join2("No provided expand item supports select item: ", ObjectFunction.toString(selectPath))).safe();
        }
      }
      root.setSelectItems(remainingSelectItems);
    }

    return topExpands;
  }

  /**
   * Parses expand(Nav), expand(Nav, filter(...)) or expand(Nav, expand(...)) inside $apply. The
   * navigation must be entity-list typed; its bound set is pushed so the second argument resolves
   * against the related type, and popped on each successful return.
   */
  private ExpandTransform parseExpandTransform(QueryTokenList tokens) {
    QueryTokenLists tokenLists = QueryTokenLists.split(tokens, 5, ",");
    if (tokenLists.length() != 1 && tokenLists.length() != 2) {
      throw DataQueryException.withMessage(CharBuffer.join2( "Apply query is invalid, expand transform expects 1 or 2 parameters: ", errorTokens(tokens))).safe();
    }

    DataValue expandValue = parseDataValueTokens(tokenLists.get(0));
    if (expandValue == null) {
      throw DataQueryException.withMessage(CharBuffer.join2( "Apply query is invalid, expand transform expects a navigation property as its first parameter ", errorTokens(tokens))).safe();
    }
    if (!(expandValue instanceof PropertyPath)) {
      throw DataQueryException.withMessage(CharBuffer.join2( "Apply query is invalid, expand transform expects a navigation property as its first parameter ", errorTokens(tokens))).safe();
    }

    PropertyPath expandPath = (PropertyPath)expandValue;
    EntitySet entitySet = getContext().topExpected().getEntitySet();
    EntityType entityType = entitySet.getEntityType();
    Property navPathProperty = entityType.getProperty(NullableObject.getValue(expandPath).toPath().toString());

    if (!navPathProperty.isNavigation() || !navPathProperty.getDataType().isEntityList()) {
      throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, expand transform could not resolve to an entity list typed navigation property ", errorTokens(tokens))).safe();
    }

    EntitySet navPathEntitySet = entitySet.getBinding(navPathProperty.getName());
    getContext().pushExpected(navPathEntitySet);

    // The second argument is parsed as a transform list and must yield exactly one filter or
    // expand transform.
    if (tokenLists.length() == 2) {
      QueryTokenList scndToken = tokenLists.get(1);
      String name = scndToken.get(0).getText();
      if (StringOperator.equal(name, "filter") || StringOperator.equal(name, "expand")) {
        TransformValueList transformValues = parseTransformValues(scndToken);
        if (transformValues.length() != 1) {
          throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, expand transform expects 1 expand or filter transform as its second parameter ", errorTokens(tokens))).safe();
        } else {

          TransformValue transformValue = transformValues.get(0);
          if (transformValue instanceof ExpandTransform) {
            ExpandTransform expandTransform = (ExpandTransform)transformValue;
            getContext().popExpected();
            return ExpandTransform.withExpand(NullableObject.getValue(expandPath), expandTransform);
          }
          else if (transformValue instanceof FilterTransform) {
            FilterTransform filterTransform = (FilterTransform)transformValue;
            getContext().popExpected();
            return ExpandTransform.withFilter(NullableObject.getValue(expandPath), filterTransform);
          }
          else {
            throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, expand transform expects 1 expand or filter transform as its second parameter ", errorTokens(tokens))).safe();
          }
        }
      }
      else {
        throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, expand transform expects 1 expand or filter transform as its second parameter ", errorTokens(tokens))).safe();
      }
    }
    else {
      getContext().popExpected();
      return ExpandTransform.create(NullableObject.getValue(expandPath));
    }
  }

  /**
   * A filter that parses to the null literal is rejected.
   */
  private QueryFilter parseFilter(QueryTokenList tokens) {
    DataValue queryFilter = parseDataValueTokens(tokens);
    QueryFilter filter;

    if (queryFilter != null) {
      filter = QueryFilter.from(queryFilter);
    }
    else {
      throw DataQueryException.withMessage(CharBuffer.join2("Invalid $filter tokens: ", errorTokens(tokens))).safe();
    }

    return filter;
  }

  /**
   * Reads the $format value in lower case. 'odata.metadata=full' or 'metadata=full' in an
   * 'application/' type sets bind option bit 0x20 and 'ieee754compatible=true' sets 0x4000; the
   * result is 1 if the text contains 'atom', else 2 for 'json', else 3 for 'html', tested in that
   * order. 'application/json;odata.metadata=full' sets 0x20 and returns 2.
   */
  private int parseFormat(QueryTokenList tokens) {
    String text = StringFunction.toLowerCase(tokens.join());

    if (StringFunction.includes(text, "application/")) {
      if (StringFunction.includes(text, ";odata.metadata=full") || StringFunction.includes(text, ";metadata=full")) {
        getContext().setBindOptions(getContext().getBindOptions() | 0x20);
      }
    }

    if (StringFunction.includes(text, "ieee754compatible=true")) {
      getContext().setBindOptions(getContext().getBindOptions() | 0x4000);
    }

    if (StringFunction.includes(text, "atom")) {
      return 1;
    }

    if (StringFunction.includes(text, "json")) {
      return 2;
    }

    if (StringFunction.includes(text, "html")) {
      return 3;
    }

    throw DataQueryException.withMessage(CharBuffer.join2("Unsupported result format: ", errorTokens(tokens))).safe();
  }

  /**
   * Fills the method call's parameters from 'name=value' pairs in a path call such as
   * 'F(a=1,b=2)'. While a value is parsed, expectedType holds the declared type of the matching
   * parameter so JSON arguments can be converted. Then every declared parameter, except the first
   * of a bound method, must be present; its value is converted to the declared type and appended.
   */
  private void parseFunctionCall(
      DataQuery query,
      QueryTokenList tokens) {

    DataMethodCall methodCall = NullableObject.getValue(query.getMethodCall());
    DataMethod methodRoutine = methodCall.getMethod();
    ParameterList typeParams = methodRoutine.getParameters();

    ParameterList parameters = methodCall.getParameters();
    QueryTokenLists queryTokens = QueryTokenLists.split(tokens, 5, ",");
    DataValueMap valueMap = new DataValueMap();

    // An empty argument list is rejected whenever the method declares any parameter, and a pair
    // not shaped 'name=value' stops the loop and throws the same error.
    boolean singleEmpty = queryTokens.isEmpty() == true || (queryTokens.length() == 1 && queryTokens.get(0).isEmpty());
    boolean emptySolution = singleEmpty == true && typeParams.length() != 0;

    if (emptySolution == false && typeParams.length() != 0) {
      int querySize = queryTokens.length();

      for (int index = 0; index < querySize; ++index) {
        QueryTokenList parameterToken = queryTokens.get(index);

        if (parameterToken.length() >= 3 && parameterToken.get(0).isName() && parameterToken.get(1).hasSymbol(EQ) == true) {
          String name = parameterToken.get(0).getText();
          int parameterSize = typeParams.length();

          // the parameter type steers the parsing of JSON values
          for (int k = 0; k < parameterSize; ++k) {
            Parameter p = typeParams.get(k);
            if (StringOperator.equal(p.getName(), name) == true) {
              expectedType = p.getType();
              break;
            }
          }

          DataValue value = parseValueAllowAlias(parameterToken.slice(2, parameterToken.length()));
          valueMap.set(name, value);
          expectedType = null;
        }
        else {
          emptySolution = true;
          break;
        }
      }
    }

    if (emptySolution == true) {
      throw DataQueryException.withMessage(CharBuffer.join5("Unsupported function call: ", methodRoutine.getName(), "(", errorTokens(tokens), ")")).safe();
    }

    // bound is true only during the first iteration; for a bound method that first declared
    // parameter is the binding one and is skipped.
    boolean bound = true;

    int size = typeParams.length();
    for (int l = 0; l < size; ++l) {
      Parameter p = typeParams.get(l);

      if (bound == false || methodRoutine.isBound() == false) {
        String name = p.getName();
        if (valueMap.has(name) == false) {
          throw DataQueryException.withMessage(CharBuffer.join7("Missing parameter: ", name, " in ", methodRoutine.getName(), "(", errorTokens(tokens), ")")).safe();
        }
        DataValue value = valueMap.get(name);
        value = convertValue(value, p.getType(), p.getName(), "parameter");
        DataType typeP = p.getType();
        Parameter p1 = newParameter(p.isNullable(), name, typeP, value);
        parameters.add(p1);
      }
      bound = false;
    }
  }

  /**
   * Pre-V4 form of parseFunctionCall, where parameters arrive as '&'-separated query options like
   * 'a=1&b=2'. No binding parameter is skipped and no expectedType steers values; every declared
   * parameter must be present and is converted to its type.
   */
  private void parseFunctionCallV3(
      DataQuery query,
      QueryTokenList tokens) {

    DataMethodCall methodCall = NullableObject.getValue(query.getMethodCall());
    DataMethod methodRoutine = methodCall.getMethod();
    ParameterList parameters = methodCall.getParameters();
    QueryTokenLists queryTokens = QueryTokenLists.split(tokens, 5, "&");
    DataValueMap valueMap = new DataValueMap();
    boolean emptySolution = queryTokens.length() == 0;

    if (emptySolution == false) {
      int querySize = queryTokens.length();

      for (int index = 0; index < querySize; ++index) {
        QueryTokenList sublist = queryTokens.get(index);

        if (sublist.length() >= 3 && sublist.get(0).isName() && sublist.get(1).hasSymbol(EQ) == true) {
          String name = sublist.get(0).getText();
          DataValue value = parseValueAllowAlias(sublist.slice(2, sublist.length()));
          valueMap.set(name, value);
        }
        else {
          emptySolution = true;
          break;
        }
      }
    }

    if (emptySolution == true) {
      throw DataQueryException.withMessage(CharBuffer.join4("Unsupported function call: ", methodRoutine.getName(), "?", errorTokens(tokens))).safe();
    }

    ParameterList typeParams = methodRoutine.getParameters();
    int size = typeParams.length();

    for (int l = 0; l < size; ++l) {
      Parameter p = typeParams.get(l);

      String name = p.getName();
      if (valueMap.has(name) == false) {
        throw DataQueryException.withMessage(CharBuffer.join6("Missing parameter: ", name, " in ", methodRoutine.getName(), "?", errorTokens(tokens))).safe();
      }
      DataValue value = valueMap.get(name);
      value = convertValue(value, p.getType(), p.getName(), "parameter");
      DataType typeP = p.getType();
      Parameter p1 = newParameter(p.isNullable(), name, typeP, value);
      parameters.add(p1);
    }
  }

  /**
   * Parses the inside of groupby(...). The first parenthesized group lists grouping paths; name
   * and path tokens (types 1 and 3) that resolve to a PropertyPath are collected, other tokens
   * such as commas are ignored. Anything after the group and its following comma is a nested
   * transform list.
   */
  private GroupTransform parseGroupBy(QueryTokenList tokens) {
    if (tokens == null) {
      throw DataQueryException.withMessage(  CharBuffer.join2("GroupBy query is invalid, no matching parenthesis: ", errorTokens(NullableObject.getValue(tokens)))).safe();
    }

    QueryTokenList groupTokens = takeParentheses(tokens);
    if (groupTokens == null) {
      throw DataQueryException.withMessage(CharBuffer.join2("GroupBy query does not contain grouping properies: ", errorTokens(tokens))).safe();
    }

    int length = groupTokens.length();
    GroupTransform groupBy = null;

    for(int i1 = 0; i1 < length; ++i1) {
      QueryToken token = groupTokens.get(i1);
      if (token.getType() == 1 || token.getType() == 3) {
        DataValue value = parseDataValueTokens(new QueryTokenList().addThis(token));
        if (value instanceof PropertyPath) {
          PropertyPath propPath = (PropertyPath)value;
          if (groupBy == null) {
            groupBy = GroupTransform.groupBy(propPath);
          } else {
            groupBy.getGroupingPaths().add(propPath);
          }
        }
      }
    }

    if (groupBy == null) {
      throw DataQueryException.withMessage(CharBuffer.join2("No grouping path could be resolved: ", errorTokens(tokens))).safe();
    }

    // The group occupies its inner tokens plus '(' and ')', and one comma follows: for
    // '(Country,City),aggregate(...)' the inner length is 3, so the transforms start at token 6,
    // 'aggregate'.
    if (tokens.length() > groupTokens.length() + 3) {
      groupBy.transformList(this.parseTransformValues(tokens.slice(groupTokens.length() + 3)));
    }

    return groupBy;
  }

  /**
   * Converts a percent-encoded JSON literal to a DataValue. The conversion type comes from
   * expectedType; without it only an array can be handled, its element type guessed from its first
   * character: t or f gives booleans, n or a double quote strings, '-' or a digit doubles, and
   * '[]' the empty list. Any failure is wrapped in a DataQueryException.
   */
  private DataValue parseJSON(String encoded) {
    try {
      DataContext context = getContext();
      DataType steer = expectedType;
      String text = StringFunction.percentDecode(encoded);

      if (steer == null) {
        // For '%5B1,2%5D' the decoded text '[1,2]' starts with a digit, so it is read as a list of
        // doubles.
        if (StringFunction.startsWith(text, "[") && StringFunction.endsWith(text, "]")) {
          if (text.length() == 2) {
            return DataValueList.empty;
          }
          final char ch = text.charAt(1);
          switch (ch) {
            case 't':
            case 'f':
              steer = DataType.listOf(BasicType.BOOLEAN);
              break;

            case 'n':
            case DQUOTE:
              steer = DataType.listOf(BasicType.STRING);
              break;

            default:
              if (ch == MINUS || CharFunction.isDigit(ch)) {
                steer = DataType.listOf(BasicType.DOUBLE);
              }
              break;
          }
        }
      }

      if (steer != null) {
        DataType steerx = NullableObject.getValue(steer);
        return JsonValue.toDataValue(JsonElement.parse(text), steerx, context);
      }

      throw DataQueryException.withMessage("Cannot parse JSON in URL without knowing the expected type!").safe();
    }
    catch (RuntimeException xRT) {
      throw DataQueryException.withCause(xRT);
    }
  }


  /**
   * Builds an EntityKey from a predicate's inner tokens. A single-key type accepts a bare value,
   * '(5)'; a compound key needs 'Name=value' for every part. Names resolve through the property
   * map, falling back to the key list, must be key properties, and values are converted to their
   * types. The count of distinct names must equal the key count, so '(A=1,A=2)' for a two-part key
   * throws because the second A overwrites the first.
   */
  private EntityKey parseKeyPredicate(EntityType entityType, QueryTokenList tokens) {
    DataValueMap valueMap = new DataValueMap();
    QueryTokenLists queryTokens = QueryTokenLists.split(tokens, 5, ",");

    PropertyList keyProperties = entityType.getKeyProperties();
    int keySize = keyProperties.length();
    boolean compoundKey = keySize > 1 ? true : false;

    boolean emptySolution = (queryTokens.length() == 0) ? true : false;

    if (emptySolution == false) {
      int querySize1 = queryTokens.length();

      for (int index = 0; index < querySize1; ++index) {
        QueryTokenList sublist = queryTokens.get(index);

        final int subLength = sublist.length();
        // Each part needs at least the three tokens of 'name = value' for a compound key, one
        // token otherwise.
        final int minSubLength = compoundKey ? 3 : 1;

        if (subLength < minSubLength) {
          throw DataQueryException.withMessage(CharBuffer.join5("Unsupported key predicate: ", entityType.getName(), "(", errorTokens(tokens), ")")).safe();
        }

        String name;
        DataValue value;

        if (subLength >= 3 && sublist.get(0).isName() && sublist.get(1).hasSymbol(EQ)) {
          // code path for [Name "=" value], value could be a constant, a parameter or a property
          name = sublist.get(0).getText();

          value = parseValueAllowAlias(sublist.slice(2, sublist.length()));
        }
        else {
          if (keySize > 1) {
            throw DataQueryException.withMessage(CharBuffer.join4("Entity type '", entityType.getName(), "' requires a compound key predicate, but found: ", errorTokens(sublist))).safe();
          }

          name = keyProperties.get(0).getName();

          value = parseValueAllowAlias(sublist);
        }

        valueMap.set(name, value);
      }
    }

    if (emptySolution == true) {
      throw DataQueryException.withMessage(CharBuffer.join5("Unsupported key predicate: ", entityType.getName(), "(", errorTokens(tokens), ")")).safe();
    }

    EntityKey key = new EntityKey();
    DataValueMap.EntryList entries = valueMap.entries();

    int size = entries.length();
    for (int i = 0; i < size; ++i) {
      DataValueMap.Entry entry = entries.get(i);
      String kname = entry.getKey();
      DataValue value = entry.getValue();

      Property p = entityType.getPropertyMap().get(kname);
      if (p == null) {
        int keySize1 = keyProperties.length();
        for(int index = 0; index < keySize1; ++index) {
          Property testKey = keyProperties.get(index);
          if (StringOperator.equal(testKey.getName(), kname) == true) {
            p = testKey;
            break;
          }
        }
      }

      if (p == null) {
        throw DataQueryException.withMessage(CharBuffer.join3("Key predicate: property '", kname, "' does not exist!")).safe();
      }

      if (p.isKey() == false) {
        throw DataQueryException.withMessage(CharBuffer.join3("Key predicate: property '", kname, "' is not a key property!")).safe();
      }

      // convert value
      value = convertValue(value, p.getType(), p.getName(), "property");

      Ignore.valueOf_any(key.withProperty(p, value));
    }

    if (valueMap.size() != keySize) {
      throw DataQueryException.withMessage(CharBuffer.join5("Key predicate (", errorTokens(tokens), ") is not valid for entity type '", entityType.getName(), "'.")).safe();
    }

    return key;
  }

  /**
   * Parses 'Path/any(v:body)' or 'Path/all(v:body)'. The suffix is cut from the path token, the
   * path resolved, and for a complex or entity collection its item type becomes the lambda
   * variable's type. So 'Items/any(d:d/Qty gt 1)' resolves d/Qty against the item type of Items.
   */
  private QueryFilter parseLambda(QueryTokenList tokens) {
    int tokenLength = tokens.length();
    QueryToken pathToken = tokens.first();
    QueryToken openToken = tokens.get(1);
    QueryToken closeToken = tokens.last();

    Assert.isTrue(pathToken.isPath(), "src/main/xs/data/query/QueryParser.xs:1137:9");
    Assert.isTrue(openToken.hasSymbol(OPEN), "src/main/xs/data/query/QueryParser.xs:1138:9");
    Assert.isTrue(closeToken.hasSymbol(CLOSE), "src/main/xs/data/query/QueryParser.xs:1139:9");

    QueryTokenList variableTokens = tokens.slice(2, tokenLength - 1);
    if (variableTokens.length() < 3 || !variableTokens.first().isName() || !variableTokens.get(1).hasSymbol(COLON)) {
      throw DataQueryException.withMessage(CharBuffer.join2( "Invalid lambda expression: ", errorTokens(tokens))).safe();
    }

    String pathText = pathToken.getText();
    boolean isAny = StringFunction.endsWith(pathText, "/any");
    boolean isAll = !isAny && StringFunction.endsWith(pathText, "/all");
    Assert.isTrue(isAny || isAll, "src/main/xs/data/query/QueryParser.xs:1150:9");

    // Removes the four characters of '/any' or '/all'; the token itself is changed.
    pathToken.setText(StringFunction.slice(pathText, 0, -4));

    QueryValue value = Any_as_data_QueryValue.cast(parseDataValueTokens(( new QueryTokenList()).addThis(pathToken)));
    DataValue path = value.unwrap();

    String variable = variableTokens.first().getText();

    StructureType lambdaStructure = null;
    if (path instanceof PropertyPath) {
      PropertyPath target = (PropertyPath)path;
      Property property = target instanceof Property ?
          Any_as_data_Property.cast(target) :
          Any_as_data_DataPath.cast(target).getDefinedProperty();

      if (property != null) {
        DataType propertyType = property.getType();
        if (propertyType.isComplexList() || propertyType.isEntityList()) {
          StructureType lambdaPath = Any_as_data_StructureType.cast(propertyType.getItemType());
          lambdaStructure = lambdaPath;
        }
      }
    }

    DataPath lambdaPath = DataPath.lambda(variable, lambdaStructure);


    // The lambda variable is bound while the body is parsed; an outer binding of the same name is restored afterwards.
    QueryTokenList lambdaBody = variableTokens.slice(2);
    DataValue previousValue = variableMap.get(variable);

    (variableMap = ReplaceEmptyImmutable_DataValueMap.withNewMutable(variableMap)).set(variable, lambdaPath);
    DataValue expression = parseDataValueTokens(lambdaBody);

    if (expression == null) {
      throw DataQueryException.withMessage(CharBuffer.join2("Invalid lambda expression (non-null filter is required): ", errorTokens(tokens))).safe();
    }

    QueryFilter expressionFilter = QueryFilter.from(NullableObject.getValue(expression));

    QueryFilter result = isAny ? value.any(lambdaPath, expressionFilter) : value.all(lambdaPath, expressionFilter);

    Ignore.valueOf_boolean(variableMap.remove(variable));
    if (previousValue != null) {
      variableMap.set(variable, previousValue);
    }

    return result;
  }

  /**
   * Builds sort items from comma-separated parts. A part ending in 'asc' or 'desc' after a space
   * token sorts that way, anything else ascending: 'Name desc,Id' gives Name descending and Id
   * ascending. A direction not preceded by a space, an empty part, or an expression parsing to
   * null makes the whole option invalid.
   */
  private SortItemList parseOrderBy(QueryTokenList orderByTokens) {
    SortItemList tokenList = new SortItemList();
    QueryTokenLists queryList = QueryTokenLists.split(orderByTokens, 5, ",");

    boolean invalidTokens = queryList.length() == 0;

    if (invalidTokens == false) {
      int subQueryListLength = queryList.length();

      for (int i = 0; i < subQueryListLength; ++i) {
        QueryTokenList subQuery = queryList.get(i);

        int subQueryListSize = subQuery.length();
        if (subQueryListSize == 0) {
          invalidTokens = true;
          break;
        }

        SortOrder sortOrder = SortOrder.ASCENDING;

        int subQueryLastTokenIndex = subQueryListSize -1;

        QueryToken last = subQuery.get(subQueryLastTokenIndex);
        if (last.hasName("asc")) {
          if (subQueryListSize >= 3 && subQuery.get(subQueryLastTokenIndex - 1).isSpace()) {
            subQueryLastTokenIndex -= 2;
          }
          else {
            invalidTokens = true;
            break;
          }
          sortOrder = SortOrder.ASCENDING;
        }
        else if (last.hasName("desc")) {
          if (subQueryListSize >= 3 && subQuery.get(subQueryLastTokenIndex - 1).isSpace()) {
            subQueryLastTokenIndex -= 2;
          }
          else {
            invalidTokens = true;
            break;
          }
          sortOrder = SortOrder.DESCENDING;
        }

        DataValue orderByParam = parseDataValueTokens(subQuery.slice(0, subQueryLastTokenIndex + 1));
        QueryValue queryValue = null;
        if (orderByParam == null) {
          invalidTokens = true;
        }
        else {
          queryValue = QueryValue.wrap(orderByParam);
        }

        if (invalidTokens == false) {
          SortItem sortItem = newSortItem(NullableObject.getValue(queryValue), sortOrder);
          tokenList.add(sortItem);
        }
      }
    }

    if (invalidTokens) {
      throw DataQueryException.withMessage(CharBuffer.join2("Invalid $orderby tokens: ", (errorTokens(orderByTokens)))).safe();
    }

    return tokenList;
  }

  /**
   * Parses the property path segments that follow the entity set in a resource path.
   * A leading qualified name selects a derived entity type.
   */
  private void parsePropertyPath(DataQuery query, StringList path) {
    DataContext context = getContext();
    EntitySet set = query.getRequiredEntitySet();
    EntityType parent = set.getEntityType();
    DataPath crumb = null;


    String step = path.get(0);
    if (StringFunction.includesChar(step, '.')) {
      CsdlDocument doc = context.getCsdlDocument();
      EntityType derived = doc.getEntityTypes().get(step);
      if (derived == null) {
        throw DataQueryException.withMessage(CharBuffer.join3("Unknown derived entity type (", step, ") in resource path.")).safe();
      }
      query.setDerivedType(derived);
      path.removeAt(0);
      if (path.length() == 0) {
        return;
      }
    }

    crumb = parsePropertyPathSegment(step, parent);

    path.removeAt(0);

    // Each later segment resolves against the complex or entity type of the previous segment's
    // defined property; otherwise no parent type is passed and the segment becomes dynamic.
    for (int i = 0, pathLength = path.length(); i < pathLength; ++i) {
      step = path.get(i);
      Property property = crumb.getDefinedProperty();

      StructureType parentST = null;
      if (property != null &&
          (property.getType().isComplex() ||
              property.getType().isEntity())) {
        parentST = Any_as_data_StructureType.cast(property.getType());
      }

      crumb = parsePropertyPathSegment(step, parentST, crumb);
    } // for
    query.setPropertyPath(crumb);
  }

  private DataPath parsePropertyPathSegment(String segment, StructureType parent) {
    return parsePropertyPathSegment(segment,parent,null);
  }

  /**
   * Resolves one path segment, which may carry a key predicate: 'Orders(5)' splits into name
   * Orders and predicate '5'. A name declared on parent extends the path with that property and,
   * given a predicate, adds a key parsed for the item type, which must come from an entity-list
   * type. An undeclared name, or no parent, yields a dynamic step for the whole segment text.
   */
  private DataPath parsePropertyPathSegment(String segment,
                                            StructureType parent,
                                            DataPath prevCrumb) {
    // A segment may carry a key predicate in parentheses.
    DataPath crumb;

    String predicate = null;
    int leftBr = StringFunction.indexOf(segment, "(");
    int rightBr = StringFunction.indexOf(segment, ")");
    String name;

    // Parentheses are located by their first occurrences; an empty '()' or a ')' before the '('
    // throws.
    if (leftBr != -1) {
      if (rightBr <= leftBr + 1) {
        throw DataQueryException.withMessage(CharBuffer.join2("Invalid property path segment ", segment)).safe();
      }
      predicate = StringFunction.slice(segment, leftBr + 1, rightBr);
    }

    name = (leftBr != -1) ?
      StringFunction.slice(segment, 0, leftBr) : segment;

    if (parent != null && parent.getPropertyMap().has(name)) {
      Property property = parent.getProperty(name);

      if (prevCrumb == null) {
        crumb = DataPath.of(property);
      }
      else {
        crumb = NullableObject.getValue(prevCrumb).path(property);
      }
      if (predicate != null) {
        DataType returnType = property.getDataType();
        if (returnType.isEntityList() == false) {
          throw DataQueryException.withMessage(CharBuffer.join3("Invalid property path segment ", segment, ". Path should have an entity list type.")).safe();
        }
        EntityType itemType = Any_as_data_EntityType.cast(returnType.getItemType());
        QueryTokenList tokens = tokenize(predicate, 0);
        EntityKey pred = parseKeyPredicate(itemType, tokens);
        crumb = crumb.withKey(pred);
      }
    }
    else {
      if (prevCrumb == null) {
        crumb = (DataPath.ofDynamic(segment));
      }
      else {
        crumb = NullableObject.getValue(prevCrumb).dynamicPath(segment);
      }
    }

    return crumb;
  }

  /**
   * Parses the query string, returning a data value describing the query.
   *
   * @param query      A data query to be populated according to the query string.
   * @param queryString The query string.
   */
  public void parseQueryString(
      DataQuery query,
      String queryString) {

    // Stores the raw string on the query, normalises its percent escapes, and extracts custom
    // options unless this is a pre-V4 function call, whose parameters arrive as plain query
    // options. A leading '?' is skipped by tokenizing from offset 1.
    int versionCode = getContext().getVersionCode();
    query.setQueryString(queryString);

    queryString = StringFunction.percentNormal(queryString);

    if (query.getMethodCall() == null || versionCode >= DataVersion.ODATA_V4) {
      queryString = parseCustom(query, queryString);
    }

    boolean escaped = StringFunction.startsWith(queryString, "?");

    QueryTokenList tokens = tokenize(queryString, escaped ? 1 : 0);
    parseQueryStringTokens(query, tokens);
  }

  private void parseQueryStringTokens(
      DataQuery query,
      QueryTokenList tokens) {

    int versionCode = getContext().getVersionCode();
    boolean v4_or_greater = (versionCode >= DataVersion.ODATA_V4) ? true : false;
    boolean v2_v3 = !v4_or_greater;

    // Take out each system query option clause; what remains must be parameter aliases
    // (or function parameters for older versions).
    QueryTokenList formatTokens = takeOut("format", "$format", tokens);
    QueryTokenList selectTokens = takeOut("select", "$select", tokens);
    QueryTokenList expandTokens = takeOut("expand", "$expand", tokens);
    QueryTokenList filterTokens = takeOut("filter", "$filter", tokens);
    QueryTokenList searchTokens = takeOut("search", "$search", tokens);
    QueryTokenList orderbyTokens = takeOut("orderby", "$orderby", tokens);
    // The count option is named count from V4 on and inlinecount before.
    QueryTokenList inlineCountTokens =
      takeOut
        ((v4_or_greater) ? "count" : "inlinecount",  (v4_or_greater) ? "$count" : "$inlinecount",tokens);
    QueryTokenList pageSizeTokens = takeOut("pagesize", "$pagesize", tokens);
    QueryTokenList deltaTokenTokens = takeOut("deltatoken", "$deltatoken", tokens);
    // When no deltatoken option is present, the '!deltatoken' spelling is tried, with no alternate
    // name.
    if (deltaTokenTokens == null) {
      deltaTokenTokens = takeOut("!deltatoken", null, tokens);
    }
    QueryTokenList skipTokenTokens = takeOut("skiptoken", "$skiptoken", tokens);
    QueryTokenList skipTokens = takeOut("skip", "$skip", tokens);
    QueryTokenList topTokens = takeOut("top", "$top", tokens);
    QueryTokenList apply = takeOut("apply", "$apply", tokens);


    if (formatTokens != null) {
      query.setDataFormat(parseFormat(formatTokens));
    }

    DataContext context = getContext();

    EntitySet entitySet = query.getEntitySet();
    // Options that name properties resolve against the set pushed here; an unknown set is pushed
    // as EntitySet.undefined, and the pushed set is popped after $apply.
    context.pushExpected(EntitySet.undefinedIfNull(entitySet));

    // a navigation property path changes the expected entity set
    DataPath propertyPath = query.getPropertyPath();
    // A request ending in a single navigation property, as in 'Customers(1)/Orders', replaces the
    // pushed set with the set bound to that property, so $filter paths resolve on Orders.
    if (propertyPath != null) {
      DataPath path = propertyPath.toPath();
      Property property = path.getDefinedProperty();

      if (property != null && path.getParentPath() == null && property.isNavigation()) {
        EntitySet parentSet = getContext().topExpected().getEntitySet();
        EntitySet propertySet = parentSet.getBinding(property.getName());
        getContext().popExpected();
        getContext().pushExpected(propertySet);
      }
    }

    //parse select
    if (selectTokens != null) {
      SelectItemList selectItemList = parseSelect(query, selectTokens);
      query.setSelectItems(selectItemList);
    }

    //parse expand
    if (expandTokens == null && expandMore.isEmpty() == false) {
      expandTokens = QueryTokenList.empty;
    }
    if (expandTokens != null) {
      ExpandItemList expandItemList = parseExpand(query, expandTokens);
      query.setExpandItems(expandItemList);
    }


    if (filterTokens != null) {
      QueryFilter filter = parseFilter(filterTokens);
      query.setQueryFilter(filter);
    }

    if (searchTokens != null) {
      SearchExpression expression = parseSearch(searchTokens);

      // A search expression that is a term without words is not stored on the query.
      if (expression.isTerm() == false || expression.getWords().isEmpty() == false) {
        query.setSearchExpression(expression);
        query.setSearchText(expression.toString());
      }
    }

    if (orderbyTokens != null) {
      SortItemList orderByItems = parseOrderBy(orderbyTokens);
      query.setSortItems(orderByItems);
    }

    if (apply != null) {
      TransformValueList transformValueList = parseTransformValues(apply);
      query.setTransformValues(transformValueList);
    }

    context.popExpected();

    if (inlineCountTokens != null) {
      try {
        mustBeTrue(inlineCountTokens.length() == 1);

        QueryToken countToken = inlineCountTokens.get(0);
        mustBeTrue(countToken.isName());
        // V4 accepts true and V2/V3 allpages for inline counting; 'false' clears it in every
        // version. Anything else, or more than one token, ends in the generic $count error.
        boolean setInline = ((v4_or_greater && StringOperator.equal(countToken.getText(), "true")) ||
          (v2_v3 && StringOperator.equal(countToken.getText(), "allpages")));
        boolean setClear = StringOperator.equal(countToken.getText(), "false");
        mustBeTrue(setInline || setClear);

        query.setCountInline(setInline);
      }
      catch (RuntimeException xRT) {
        Ignore.valueOf_error(xRT);
        throw DataQueryException.withMessage(CharBuffer.join2("Unsupported $count value: ", errorTokens(inlineCountTokens))).safe();
      }
    }

    if (pageSizeTokens != null) {
      try {
        mustBeTrue(pageSizeTokens.length() == 1);

        QueryToken pageSizeToken = pageSizeTokens.get(0);

        mustBeTrue(pageSizeToken.isNumber());

        // A page size must be a single number token that NumberParser.parseInt accepts.
        Integer script = NumberParser.parseInt(pageSizeToken.getText());

        mustBeTrue(script != null);

        query.setPageSize(NullableInt.getValue(script));
      }
      catch (RuntimeException xRT) {
        Ignore.valueOf_error(xRT);
        throw DataQueryException.withMessage(CharBuffer.join2("Unsupported $pagesize value: ", errorTokens(pageSizeTokens))).safe();
      }
    }

    String deltaToken = null;

    // Before V4, a '!deltatoken' held in the custom options becomes the delta token, and the
    // options map is set to null when that was its only entry.
    if (deltaTokenTokens != null) {
      deltaToken = joinTokens(deltaTokenTokens);
      query.setDeltaToken(deltaToken);
    } else if (v2_v3) {
      StringMap customOptions = query.getCustomOptions();
      if (customOptions != null) {
        deltaToken = customOptions.get("!deltatoken");
        if (deltaToken != null) {
          query.setDeltaToken(deltaToken);
          Ignore.valueOf_boolean(customOptions.remove("!deltatoken"));
          if (customOptions.size() == 0) {
            query.setCustomOptions(null);
          }
        }
      }
    }

    if (skipTokenTokens != null) {
      try {
        String skipTokenValue = skipTokenTokens.join();
        query.setSkipToken(skipTokenValue);
      }
      catch (RuntimeException xRT) {
        Ignore.valueOf_error(xRT);
        throw DataQueryException.withMessage(CharBuffer.join2("Unsupported $skiptoken value: ", errorTokens(skipTokenTokens))).safe();
      }
    }

    if (skipTokens != null) {
      try {
        mustBeTrue(skipTokens.length() == 1);

        QueryToken skipToken = skipTokens.get(0);

        mustBeTrue(skipToken.isNumber());

        // Unparsable text maps to -1 so the non-negative check below also rejects it.
        int skipCount = IntDefault.ifNull(SchemaFormat.parseInt(skipToken.getText()), -1);

        mustBeTrue(skipCount >= 0);
        query.setSkipCount(skipCount);
      }
      catch (RuntimeException xRT) {
        Ignore.valueOf_error(xRT);
        throw DataQueryException.withMessage(CharBuffer.join2("Unsupported $skip value: ", errorTokens(skipTokens))).safe();
      }
    }

    if (topTokens != null) {
      try {
        mustBeTrue(topTokens.length() == 1);

        QueryToken topToken = topTokens.get(0);

        mustBeTrue(topToken.isNumber());

        int topCount = IntDefault.ifNull(SchemaFormat.parseInt(topToken.getText()), -1);

        mustBeTrue(topCount >= 0);
        query.setTopCount(topCount);
      }
      catch (RuntimeException xRT) {
        Ignore.valueOf_error(xRT);
        throw DataQueryException.withMessage(CharBuffer.join2("Unsupported $top value: ", errorTokens(topTokens))).safe();
      }
    }

    // Before V4 a function call's parameters are the leftover query options, so the whole
    // remainder is consumed here and the list cleared.
    if (query.getMethodCall() != null && v2_v3) {
      parseFunctionCallV3(query, tokens);
      tokens.clear();
    }

    // Each remaining clause must define a parameter alias, '@p=5'. An iteration needs '@', a name
    // and '=' at the front, after an optional '&'; the '@' is removed so takeOut can find 'p=' by
    // name, and its value, parsed without a type, is stored in the query's alias map. The loop
    // stops at the first clause of any other shape.
    for (; ; ) {
      boolean drop = tokens.length() > 0 && tokens.get(0).hasSymbol(AMP);
      if ((tokens.length() + (drop ? 1 : 0)) < 4) {
        break;
      }

      QueryToken qt0 = tokens.get(drop ? 1 : 0);
      QueryToken qt1 = tokens.get(drop ? 2 : 1);
      QueryToken qt2 = tokens.get(drop ? 3 : 2);
      if (qt0.hasSymbol(AT) == false || qt1.isName() == false || qt2.hasSymbol(EQ) == false) {
        break;
      }

      tokens.removeAt(drop ? 1 : 0);

      // Alias values are parsed without type information.
      String name = qt1.getText();

      QueryTokenList aliasTokens = takeOut(name, name, tokens);
      DataValue aliasValue = parseDataValueTokens(NullableObject.getValue(aliasTokens));

      DataValueMap aliasValues = query.getAliasValues();
      if (aliasValues == null) {
        aliasValues = new DataValueMap();
        query.setAliasValues(aliasValues);
      }

      NullableObject.getValue(aliasValues).set(name, aliasValue);
    }

    // Items are adjusted before the leftover check, which then rejects any clause no parser
    // claimed.
    if (getAutoAdjustItems() == true) {
      query.adjustItems(versionCode);
    }

    if (tokens.length() != 0) {
      throw DataQueryException.withMessage(CharBuffer.join2("Unexpected query tokens: ", errorTokens(tokens))).safe();
    }
  }

  /**
   * Parses the request path, populating the data query.
   *
   * @param query      A data query to be populated according to the request path.
   * @param requestPath The request path.
   */
  public void parseRequestPath(
      DataQuery query,
      String requestPath) {

    // Records the path, then peels off a trailing '/$count' (setting count-only), a leading '/',
    // and an 'odata:' version prefix that sets the context version, before tokenizing the rest.
    query.setRequestPath(requestPath);

    String path;
    if (StringFunction.endsWith(requestPath, "/$count") == true) {
      query.setCountOnly(true);
      path = StringFunction.slice(requestPath, 0, -7);
    }
    else {
      path = requestPath;
    }

    if (StringFunction.startsWith(path, "/")) {
      path = StringFunction.slice(path, 1);
    }
    path = StringFunction.percentNormal(path);

    // Check for contextual path "odata:<major>.<minor>/"
    if (path.length() >= 10 && StringFunction.startsWith(path, "odata:") && CharFunction.isDigit(path.charAt(6)) && path.charAt(7) == '.' && CharFunction.isDigit(path.charAt(8)) && path.charAt(9) == SLASH) {
      getContext().setVersionCode(DataVersion.parse(StringFunction.slice(path, 6, 9)));

      path = StringFunction.slice(path, 10);
      if (path.length() == 0) {
        return;
      }
    }

    QueryTokenList tokens = tokenize(path, 0);
    parseRequestPathTokens(query, tokens);
  }

  /**
   * Interprets the tokenized request path. A trailing segment is first split off as a bound method
   * name with its parameters or as property path steps; then the first token must name a function
   * or action import, whose arguments are parsed, or an entity set or singleton, optionally
   * followed by a key predicate, a bound method call, a derived type cast and a property path.
   * Anything else is an unsupported path.
   */
  private void parseRequestPathTokens(
      DataQuery query,
      QueryTokenList tokens) {

    DataContext context = getContext();
    int versionCode = context.getVersionCode();
    boolean v4_or_greater = (versionCode >= DataVersion.ODATA_V4) ? true : false;

    QueryTokenList parameterTokens = QueryTokenList.empty;
    StringList pathTokens = StringList.empty;

    int tc = tokens.length();
    // A single name or path token starting with '$' is a Content-ID reference, which this parser
    // always rejects.
    if (tc == 1) {
      QueryToken token = tokens.get(0);
      if (token.isName() || token.isPath()) {
        if (StringFunction.startsWith(token.getText(), "$")) {
          String reference = StringFunction.slice(token.getText(), 1);
          int refExpand = StringFunction.indexOf(reference, "/");
          if (refExpand != -1) {
            String refpath = StringFunction.slice(reference, refExpand + 1);
            StringList refPfx = StringList.split(refpath, "/");
            String refID = StringFunction.slice(reference, 0, refExpand);
          }
          throw DataQueryException.withMessage(CharBuffer.join2("Invalid Content-ID reference: ", token.getText())).safe();
        }
      }
    }

    String boundName = null;
    // With at least six tokens and 'Name(' at the front, the tokens tokens.after returns for 5 and
    // '/' form the tail after the key predicate; cut marks the tail plus the one token before it,
    // all removed once the tail is classified.
    if (tc >= 6) {
      QueryToken token0 = tokens.get(0);
      QueryToken token1 = tokens.get(1);
      if (token0.isName() && token1.hasSymbol(OPEN) == true) {
        QueryTokenList tail = tokens.after(5, "/");
        int tailCount = tail.length();
        if (tailCount > 0) {
          QueryToken tailToken = tail.get(0);
          if (tailToken.isName() || tailToken.isPath()) {
            int cut = tc - tailCount - 1;
            String text = tail.get(0).getText();
            if (tailToken.isName() == true) {
              boolean qualified = StringFunction.includes(text, ".");
              // A tail name counts as a bound method when it is unqualified, the query already has
              // a set and key, and the set's type has no such property; or when it is qualified
              // and no structure type carries that name. Its parameters are the tokens between its
              // '(' and the final ')'.
              if ((qualified == false && query.getEntitySet() != null && query.getEntityKey() != null && NullableObject.getValue(query.getEntitySet()).getEntityType().getPropertyMap().has(text) == false) ||
                (qualified == true && context.hasStructureType(text) == false)) {
                boundName = text;
                boolean valid = tailCount >= 4 && tail.get(1).hasSymbol(OPEN) && tail.get(tailCount - 1).hasSymbol(CLOSE);
                if (valid == true) {
                  parameterTokens = tail.slice(2, -1);
                }
              }
            }

            // Any other tail becomes path steps split at '/'.
            if (boundName == null) {
              pathTokens = StringList.split(tail.join(), "/");
            }

            tokens.removeRange(cut, tc);
            tc = tokens.length();
          }
        }
      }
    }

    if (tc > 0) {
      QueryToken token0 = tokens.get(0);
      // A path token like 'Customers/Sales.VipCustomer' whose part after the first '/' names an
      // entity type is split: the token is retyped as a name (type 1) for the set and the type
      // name becomes the first path step.
      if (token0.isPath() == true && pathTokens.length() == 0) {
        String text0 = StringFunction.beforeFirst(token0.getText(), "/");
        String text1 = StringFunction.afterFirst(token0.getText(), "/");

        boolean isTypeName = context.getCsdlDocument().getEntityTypes().has(text1);

        if (isTypeName == true) {
          token0.setType(1);
          token0.setText(text0);
          pathTokens = new StringList().addThis(text1);
        }
      }

      if (token0.isName() == true) {
        CsdlDocument mds = context.getCsdlDocument();

        // A function or action import becomes the method call. With '(...)' its arguments are
        // parsed; pre-V4 imports and actions finish without them, and a V4 function named without
        // parentheses is not finished and ends at the unsupported-path error.
        if (mds.getLookupMethods().has(token0.getText())) {
          DataMethod lookupMethod = context.getDataMethod(token0.getText());
          DataMethodCall lookupCall = newMethodCall(lookupMethod, new ParameterList());
          query.setMethodCall(lookupCall);

          boolean finished = false;
          if (tokens.length() < 1) {
            finished = true;
          }
          else if (tokens.length() > 1 && tokens.get(1).hasSymbol(OPEN) && tokens.get(tokens.length() - 1).hasSymbol(CLOSE)) {
            QueryTokenList functionTokens = tokens.slice(2, -1);
            parseFunctionCall(query, functionTokens);
            finished = true;
          }
          else if (v4_or_greater == false || lookupMethod.isAction() == true) {
            finished = true;
          }

          if (finished == true) {
            return;
          }

        }
        else if (mds.getLookupSets().has(token0.getText())) {
          EntitySet entitySet = context.getEntitySet(token0.getText());
          EntityType entityType = entitySet.getEntityType();
          query.setEntitySet(entitySet);

          if (tokens.length() > 1) {
            if (tokens.get(1).hasSymbol(OPEN) == false || tokens.get(tokens.length() - 1).hasSymbol(CLOSE) == false) {
              throw DataQueryException.withMessage(CharBuffer.join2("Unsupported request path: ", errorTokens(tokens))).safe();
            }

            EntityKey key = null;

            EntitySet entitySet1 = NullableObject.getValue(query.getEntitySet());
            boolean modified = false;

            // A key written '$42' is an offline key: the name token '$42' between the parentheses
            // is parsed as a long and stored with setOfflineKey, and no key predicate is parsed;
            // if the digits do not parse, the ordinary key predicate path is taken.
            if(tokens.length() == 4 &&
                    tokens.get(2).isName()) {
              String v = tokens.get(2).getText();

              if(StringFunction.startsWith(v,"$")) {
                modified = true;
                Long value = NumberParser.parseLong(StringFunction.slice(v, 1));
                if (value != null) {
                  query.setOfflineKey(NullableLong.getValue(value));
                } else {
                  modified = false;
                }
              }
            }

            // A lodata_sys_eid predicate of seven tokens names no entity key, so none is parsed or
            // set.
            if (tokens.length() == 7 &&
                    tokens.get(2).isName() &&
                    StringOperator.equal(tokens.get(2).getText(), "lodata_sys_eid") == true) {
                ; // Skip: a lodata_sys_eid query has no entity key
            } else {
              EntityType entityType1 = entitySet1.getEntityType();

              if(!modified) {
                QueryTokenList keyTokens = tokens.slice(2, -1);
                key = parseKeyPredicate(entityType1, keyTokens);
                query.setEntityKey(key);
              }
            }
          }

          // Bound methods are looked up under the entity type's qualified name, a '/', and the
          // method name; only functions may take parameters in the path.
          if (boundName != null) {
            CsdlDocument mds1 = context.getCsdlDocument();
            String methodName = CharBuffer.join3(entityType.getQualifiedName(), "/", boundName);
            DataMethod lookupMethod = mds1.getLookupMethods().get(methodName);

            if (lookupMethod == null) {
              throw DataQueryException.withMessage(CharBuffer.join2("Undefined bound method: ", methodName));
            }

            DataMethod routine = NullableObject.getValue(lookupMethod);
            DataMethodCall lookupCall = newMethodCall(routine, new ParameterList());

            query.setMethodCall(lookupCall);

            if (parameterTokens.length() != 0) {
              if (routine.isFunction() == false) {
                throw DataQueryException.withMessage("Bound action parameters must appear in request content, not in request path.").safe();
              }
              parseFunctionCall(query, parameterTokens);
            }
          }

          // A first step containing '.' that names an entity type is a derived type cast; an
          // unknown qualified name is left for parsePropertyPath.
          if (pathTokens.length() != 0) {
            String text = pathTokens.first();

            if (StringFunction.includes(text, ".")) {
              EntityType derived = context.getCsdlDocument().getEntityTypes().get(text);
              if (derived != null) {
                query.setDerivedType(derived);
                pathTokens.removeAt(0);
              }
            }
          }

          if (pathTokens.length() != 0) {
            parsePropertyPath(query, pathTokens);
          }
          return;

        }
      }
    }

    throw DataQueryException.withMessage(CharBuffer.join2("Unsupported request path: ", errorTokens(tokens))).safe();
  }

  private SearchExpression parseSearch(QueryTokenList tokens) {
    return parseSearch(tokens, 0, Integer.MAX_VALUE);
  }

  private SearchExpression parseSearch(
      QueryTokenList tokens,
      int offset) {

    return parseSearch(tokens, offset, Integer.MAX_VALUE);
  }

  /**
   * Builds a search expression from tokens[offset, end). The outermost call drops space tokens
   * first, so words are adjacent tokens. No tokens give the empty term, one token a word or, for a
   * double-quoted token (type 9), a phrase. Otherwise NOT, AND and OR outside parentheses split
   * the range, chosen by the largest getPriority and rightmost among equals; with no operator,
   * parentheses or plain word sequences are combined.
   */
  private SearchExpression parseSearch(
      QueryTokenList tokenList,
      int offset,
      int end) {

    QueryTokenList tokens;
    // Recursive calls always pass an explicit end and the already filtered list, so spaces are
    // filtered only once.
    if (offset == 0) {
      if (end == Integer.MAX_VALUE) {
        tokens = tokenList.filter(token -> token.isSpace() == false);
        end = tokens.length();
      }
      else {
        tokens = tokenList;
      }
    }
    else {
      tokens = tokenList;
    }

    end = IntMath.min(end, tokens.length());
    int count = end - offset;

    SearchExpression result;
    if (count == 0) {
      result = SearchTerm.empty;
    }
    else {
      QueryToken startToken = tokens.get(offset);

      if (count == 1) {
        String text = startToken.getText();
        // A quoted 'red  car' becomes the phrase red, car; trimAll and dropEmpty remove the empty
        // words that repeated spaces produce.
        if (startToken.getType() == 9 /* quoted */) {
          result = SearchTerm.phrase( StringList.split(text, " ").trimAll().dropEmpty());
        }
        else {
          result = SearchTerm.word(text);
        }
      }
      else if (startToken.hasSymbol(OPEN) && findCloseParen(tokens, offset, end) + 1 == end) {
        // A range wholly inside one pair of parentheses is parsed as its content.
        result = parseSearch(tokens, offset + 1, end - 1);
      }
      else {
        int level = 0;
        QueryOperator operator = null;
        int operatorOffset = -1;

        int firstOpenOffset = -1;
        int firstCloseOffset = -1;

        for (int i = offset; i < end; ++i) {
          QueryToken token = tokens.get(i);

          if (token.hasSymbol(OPEN)) {
            ++level;
            if (firstOpenOffset == -1 && level == 1) {
              firstOpenOffset = i;
            }
          }
          else if (token.hasSymbol(CLOSE)) {
            --level;
            if (firstCloseOffset == -1 && level == 0) {
              firstCloseOffset = i;
            }
          }
          else if (level <= 0) {
            if (token.hasNameIgnoreCase("NOT")) {
              QueryOperator candidate = QueryOperator.operatorMap.getRequired(StringFunction.toLowerCase(token.getText()));

              if (operator == null || candidate.getPriority() >= NullableObject.getValue(operator).getPriority()) {
                operator = candidate;
                operatorOffset = i;
              }
            }
            else if (token.hasNameIgnoreCase("AND") || token.hasNameIgnoreCase("OR")) {
              QueryOperator candidate = QueryOperator.operatorMap.getRequired(StringFunction.toLowerCase(token.getText()));

              if (operator == null || candidate.getPriority() >= NullableObject.getValue(operator).getPriority()) {
                operator = candidate;
                operatorOffset = i;
              }
            }
          }
        }

        if (operator != null) {
          // NOT binds to a single following word, quoted phrase or parenthesized group, and any
          // tokens after that operand are joined by AND. So 'NOT a b' is (NOT a) AND b, and 'x NOT
          // y', where nothing follows y, is x AND (NOT y).
          if (operator.getArity() == 1) {
            int operandOffset = operatorOffset + 1;

            if (operandOffset == end) {
              throw DataQueryException.withMessage(CharBuffer.join2("Missing operand for NOT search operator: ", ObjectFunction.toString(tokens.slice(offset, end))));
            }

            QueryToken operandToken = tokens.get(operandOffset);
            int splitOffset = -1;

            // splitOffset marks where the operand ends when more tokens follow it.
            if ((operandToken.isName() || operandToken.isQuoted()) && operandOffset + 1 < end) {
              splitOffset = operatorOffset + 2;
            }

            if (operandToken.hasSymbol(OPEN)) {
              int segmentEnd = findCloseParen(tokens, operandOffset, end) + 1;
              if (segmentEnd < end) {
                splitOffset = segmentEnd;
              }
            }

            if (splitOffset != -1) {
              SearchExpression segment1 = parseSearch(tokens, offset, splitOffset);
              SearchExpression segment2 = parseSearch(tokens, splitOffset, end);
              result = segment1.and(segment2);
            }
            else {
              SearchExpression segment1 = parseSearch(tokens, operandOffset, end);
              if (operatorOffset > offset) {
                SearchExpression segment2 = parseSearch(tokens, offset, operatorOffset);
                result = segment2.and(segment1.not());
              }
              else {
                result = segment1.not();
              }
            }
          }
          else {
            // A binary operator with no token on one or both sides throws, naming the missing
            // operand or operands.
            StringList operands = StringList.empty;
            if (operatorOffset == offset) {
              operands = ReplaceEmptyImmutable_StringList.withNewMutable(operands).addThis("left");
            }

            if (operatorOffset + 1 == end) {
              operands = ReplaceEmptyImmutable_StringList.withNewMutable(operands).addThis("right");
            }

            if (operands.isNotEmpty()) {
              String missing = CharBuffer.join2(operands.length() == 2 ? "both operands" :CharBuffer.join2(operands.single(), " operand"),"");
              throw DataQueryException.withMessage(CharBuffer.join6("Missing " ,missing, " for ", StringFunction.toUpperCase(operator.getName()), " search operator: ",ObjectFunction.toString(tokens.slice(offset, end))));
            }

            SearchExpression operand1 = parseSearch(tokens, offset, operatorOffset);
            SearchExpression operand2 = parseSearch(tokens, operatorOffset + 1, end);

            result = operator.getCode() == QueryOperatorCode.AND ? operand1.and(operand2) : operand1.or(operand2);
          }
        }
        else if (firstOpenOffset != -1) {
          {
            // Without an operator, a parenthesized group is joined to its surroundings by AND: 'a
            // (b OR c)' is a AND (b OR c), and '(a) b' is (a) AND b. A '(' that never closes
            // throws.
            if (firstCloseOffset == -1) {
              throw DataQueryException.withMessage(CharBuffer.join2("Mismatched parentheses in search expression: ", ObjectFunction.toString(tokens.slice(offset, end))));
            }

            if (firstOpenOffset > offset) {
              SearchExpression operand1 = parseSearch(tokens, offset, firstOpenOffset);
              SearchExpression operand2 = parseSearch(tokens, firstOpenOffset, end);
              result = operand1.and(operand2);
            }
            else {
              SearchExpression operand1 = parseSearch(tokens, offset, firstCloseOffset + 1);
              SearchExpression operand2 = parseSearch(tokens, firstCloseOffset + 1, end);
              result = operand1.and(operand2);
            }
          }
        }
        else {
          // Plain word sequences, such as 'red car', become a list of single-word terms combined
          // through SearchExpression.with with code 2.
          SearchExpressionList list = new SearchExpressionList(count);

          for (int i = offset; i < end; ++i) {
            SearchExpression expression = parseSearch(tokens, i, i + 1);
            list.add(expression);
          }
          result = SearchExpression.with(2, list);
        }
      }
    }

    return result;

  }


  private SelectItemList parseSelect(
      DataQuery root,
      QueryTokenList tokens) {

    final boolean v2_v3 = !(getContext().getVersionCode() >= DataVersion.ODATA_V4);

    SelectItemList result = new SelectItemList();

    QueryTokenLists queryList = QueryTokenLists.split(tokens, 5, ",");
    boolean emptyPaths = (queryList.length() == 0) ? true : false;

    if (emptyPaths == false) {
      queryList.sortByPath();

      int count = queryList.length();
      subqueries: for (int index = 0; index < count; ++index) {
        QueryTokenList query = queryList.get(index);
        if (query.length() == 0) {
          emptyPaths = true;
          break subqueries;
        }

        if (query.length() == 1) {
          QueryToken star = query.get(0);
          if (star.hasSymbol(STAR)) {
            root.selectAll();
            continue subqueries;
          }
          else if (v2_v3 && star.isPath() && StringFunction.endsWith(star.getText(), "/*")) {
            QueryTokenLists localExpandMore = expandMore;
            if (localExpandMore.isEmpty()) {
              localExpandMore = new QueryTokenLists();
              expandMore = localExpandMore;
            }
            star.setText(StringFunction.slice(star.getText(), 0, -2));
            localExpandMore.add(query);
            continue subqueries;
          }
        }

        DataValue value = parseDataValueTokens(query);
        if (value instanceof DataPath) {
          DataPath selectPath = (DataPath)value;
          SelectItem selectItem = newSelectItem(selectPath);
          result.add(selectItem);
        }
        else
        {
          emptyPaths = true;
          break subqueries;
        }
      }
    }

    if (emptyPaths == true) {
      throw DataQueryException.withMessage(CharBuffer.join2("Invalid $select tokens: ", errorTokens(tokens))).safe();
    }

    return result;
  }

  /**
   * Parses a '/'-separated $apply pipeline such as 'filter(Amount gt 1)/aggregate(Amount with sum
   * as Total)'. Each transform name must be followed by '('; takeParentheses extracts its inner
   * tokens, which the matching parser handles. A '/' is skipped, and any other token is an unknown
   * transform.
   */
  private TransformValueList parseTransformValues(QueryTokenList tokens) {
    int count = tokens.length();

    TransformValueList transforms = new TransformValueList();

    for (int i = 0; i < count; ++i) {
      String tstart = tokens.get(i).getText();
      int delt;

      if (StringOperator.equal(tstart, "aggregate")) {
        if (tokens.get(i + 1).hasSymbol(OPEN) == false) {
          throw DataQueryException.withMessage(CharBuffer.join2("Aggregate query is invalid, no open parenthesis: ", errorTokens(tokens))).safe();
        }

        QueryTokenList transform = takeParentheses(tokens.slice(i));
        if (transform == null)
          continue;

        AggregateValue aggregateValue = parseAggregate(transform);
        transforms.add(aggregateValue);
        delt = transform.length();

      }
      else if (StringOperator.equal(tstart, "groupby")) {
        if (tokens.get(i + 1).hasSymbol(OPEN) == false) {
          throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, no parenthesis: ", errorTokens(tokens))).safe();
        }

        QueryTokenList transform = takeParentheses(tokens.slice(i));
        if (transform == null)
          continue;

        GroupTransform groupby = parseGroupBy(transform);
        transforms.add(groupby);
        delt = transform.length();

      }
      else if (StringOperator.equal(tstart, "topcount") || StringOperator.equal(tstart, "topsum") || StringOperator.equal(tstart, "toppercent") ||
        StringOperator.equal(tstart, "bottomcount") || StringOperator.equal(tstart, "bottomsum") || StringOperator.equal(tstart, "bottompercent")) {
        if (tokens.get(i + 1).hasSymbol(OPEN) == false) {
          throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, no parenthesis: ", errorTokens(tokens))).safe();
        }

        QueryTokenList transform = takeParentheses(tokens.slice(i));
        if (transform == null)
          continue;

        AmountTransform amtNSum = parseAmountTransform(transform, tstart);
        transforms.add(amtNSum);
        delt = transform.length();

      }
      else if (StringOperator.equal(tstart, "filter")) {
        if (tokens.get(i + 1).hasSymbol(OPEN) == false) {
          throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, no parenthesis: ", errorTokens(tokens))).safe();
        }

        QueryTokenList transform = takeParentheses(tokens.slice(i));
        if (transform == null)
          continue;

        QueryFilter filter = parseFilter(transform);
        FilterTransform filterValue = FilterTransform.of(NullableObject.getValue(filter));
        transforms.add(NullableObject.getValue(filterValue));
        delt = transform.length();

      } else if (StringOperator.equal(tstart, "expand")) {
        if (tokens.get(i + 1).hasSymbol(OPEN) == false) {
          throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, no parenthesis: ", errorTokens(tokens))).safe();
        }

        QueryTokenList transform = takeParentheses(tokens.slice(i));
        if (transform == null)
          continue;

        ExpandTransform expandTransform = parseExpandTransform(transform);
        transforms.add(expandTransform);
        delt = transform.length();

      }
      else if (StringOperator.notEqual(tstart, "/")) {
        throw DataQueryException.withMessage(CharBuffer.join2("Apply query is invalid, unknown transform: ", errorTokens(tokens))).safe();
      } else {continue;}
      // Skips the name, the '(' and the inner tokens, landing on the closing ')'; the loop
      // increment then moves to the token after it, usually the '/'.
      i = i + delt + 2;
    }

    return transforms;
  }

  /**
   * Parses the specified URL.
   *
   * @param url A URL to be parsed.
   * @return A data query instance.
   */
  public DataQuery parseURL(String url) {
    try {
      String absoluteURL = url;
      if (HttpAddress.isRelative(url))
        absoluteURL = CharBuffer.join2("http://" ,( CharBuffer.join2("host/",url)));

      HttpAddress address = HttpAddress.parse(absoluteURL);
      String requestPath = address.getPath();
      String queryString = address.getQuery();
      DataQuery query = this.parse(requestPath, queryString);

      query = query.withURL(url);
      return query;
    }
    catch (RuntimeException xRT) {
      if (xRT instanceof DataQueryException) {
        throw (DataQueryException)xRT;
      }
      throw DataQueryException.withCause(xRT);
    }
  }

  private DataValue parseValueAllowAlias(QueryTokenList tokens) {
    return parseValueAllowAlias(tokens, 0, Integer.MAX_VALUE);
  }

  private DataValue parseValueAllowAlias(
      QueryTokenList tokens,
      int offset) {

    return parseValueAllowAlias(tokens, offset, Integer.MAX_VALUE);
  }

  private DataValue parseValueAllowAlias(
      QueryTokenList tokens,
      int offset,
      int end) {

    DataValue result;
    // A leading '@' symbol followed by a name yields a QueryAlias, e.g. '@p' in a key or
    // parameter, which parse later replaces with the converted alias value; anything else is
    // parsed as a normal value.
    if (tokens.length() >= 2 && //
      tokens.get(0).hasSymbol(AT) && // Includes '@'
      tokens.get(1).isName()) {   // Followed by alias
      String name = tokens.get(1).getText();
      result = newAlias(name);
    }
    else {
      result = parseDataValueTokens(tokens, offset, end);
    }

    return result;
  }

  /**
   * Finds the clause for option text at nesting level zero: text must be followed by '=' and
   * either start the list or follow '&', or ';' in a nested parser. The range runs from the option
   * name up to, not including, the next top-level separator or the end. In '$top=5&$skip=2' the
   * range for '$skip' is 4 to 7.
   */
  private QueryTokenRange rangeOf(
      String text,
      QueryTokenList list) {

    int size = list.length();
    int level = 0;

    for (int i = 0; i < size; ++i) {
      QueryToken token = list.get(i);

      if (token.hasSymbol(OPEN)) {
        ++level;
      }
      else if (token.hasSymbol(CLOSE)) {
        --level;
      }
      else if (level == 0 && token.hasName(text)) {
        int j = i + 1;
        if (j < size && list.get(j).hasSymbol(EQ)) {
          if (i == 0 || list.get(i - 1).hasSymbol(AMP) || (isNested   && list.get(i - 1).hasSymbol(SEMI))) {
            // Press forward to the end.
            while (j < size) {
              QueryToken cursor = list.get(j);

              if (cursor.hasSymbol(OPEN)) {
                ++level;
              }
              else if (cursor.hasSymbol(CLOSE)) {
                --level;
              }
              else if (level == 0 && cursor.hasSymbol(AMP)) {
                return QueryTokenRange.of(i, j);
              }
              else if (level == 0 && isNested && cursor.hasSymbol(SEMI)) {
                return QueryTokenRange.of(i, j);
              }

              ++j;
            }

            // Make an open-ended token range.
            return QueryTokenRange.of(i, size);
          }
        }
      }
    }

    return null;
  }

  /**
   * Called from parseDataValueTokens only when getCanResolveName is true, which requires
   * isXTemplate to be true; this body always throws UndefinedException.
   */
  DataValue resolveName(String name) {
    Ignore.valueOf_string(name);
    throw new UndefinedException();
  }

  /**
   * Sets the item adjustment policy.
   *
   * @param value True if items are to be adjusted; otherwise, false.
   */
  public final void setAutoAdjustItems(final boolean value) {
    autoAdjustItems_ = value;
  }

  private final void setContext(DataContext value) {
    context_ = value;
  }

  /**
   * Extracts and removes one option clause, trying name and then alt. The value tokens start two
   * after the name, past the '='; the clause and a separator directly before it are removed from
   * tokens. For '$top=5&$skip=2', taking '$skip' returns [2] and leaves '$top=5'. Null means the
   * option is absent; an empty list means it had no value.
   */
  private QueryTokenList takeOut(
      String name,
      String alt,
      QueryTokenList tokens) {

    QueryTokenRange range = rangeOf(name, tokens);
    if (range == null && alt != null) {
      range = rangeOf(alt, tokens);
    }

    if (range != null) {
      QueryTokenList list = new QueryTokenList();
      list.addAll( tokens.slice(range.getStart() + 2, range.getEnd()));
      int start = range.getStart();
      if (start > 0) {
        QueryToken token = tokens.get(range.getStart() - 1);
        if (token.hasSymbol(AMP) || (isNested && token.hasSymbol(SEMI))) {
          start--;
        }
      }
      tokens.removeRange(start, range.getEnd());
      return list;
    }

    return null;
  }

  /**
   * Returns the inner tokens of the first parenthesized group, matching nested pairs: 'aggregate(A
   * with sum as T)' gives 'A with sum as T'. Null is returned when no group closes.
   */
  private QueryTokenList takeParentheses(QueryTokenList tokens) {
    int count = tokens.length();
    int level = 0;

    for(int i = 0; i < count; ++i) {
      QueryToken token = tokens.get(i);
      if (token.hasSymbol(OPEN)) {
        ++level;
        int start = i + 1;
        int pos = start;

        while (pos < count) {
          QueryToken inner = tokens.get(pos);
          if (inner.hasSymbol(OPEN)) {
            ++level;
          }
          else if (inner.hasSymbol(CLOSE)) {
            --level;
          }

          if (level == 0) {
            return tokens.slice(start, pos);
          }
          ++pos;
        }
      }
    }
    return null;
  }

  /**
   * Splits input from offset into typed tokens: 1 name, 2 number, 3 path (a word containing '/'),
   * 4 single-quoted string, 5 symbol, 6 space, 7 GUID, 8 JSON, 9 double-quoted string. Delimiters
   * count the same raw or percent-encoded. After a '$search' name the name flag switches to word
   * mode, where '-' and '*' belong to words and unknown characters become symbols, until the next
   * '&'.
   */
  private QueryTokenList tokenize(
      String input,
      int offset) {

    String text = input;
    QueryTokenList result = new QueryTokenList();

    int length = text.length();
    int s = offset;
    char ch;
    boolean name = false;

    while (s < length) {
      ch = text.charAt(s);

      // With isXTemplate true, '==' and '!=' become the eq and ne names; here it returns false.
      if (isXTemplate() && s + 1 < length && text.charAt(s + 1) == EQ &&
        (ch == '!' || ch == EQ)) {
        result.add(newToken(ch == '!' ? "ne" : "eq", 1));
        s += 2;
        continue;
      }

      // A run of spaces and tabs, raw or as %20 and %09, collapses into one space token; each step
      // advances three characters for an escape and one otherwise.
      if (ch == SPACE || StringFunction.startsWith(text, PERCENT_SPACE, s) || ch == TAB || StringFunction.startsWith(text, PERCENT_TAB, s)) {
        char v;
        int t;

        for (s = s + ifPercentThen2(ch) + 1; s < length; s = s + t + 1) {
          v = text.charAt(s);

          if (v != SPACE && StringFunction.startsWith(text, PERCENT_SPACE, s) == false && v != TAB && StringFunction.startsWith(text, PERCENT_TAB, s) == false) {
            break;
          }

          t = ifPercentThen2(v);
        }

        result.add(newToken(" ", 6));
        continue;
      }

      // Outside word mode '-' is a symbol, as in '-5' or a date; in $search it stays inside words
      // like 'e-mail'. '&' ends word mode because it ends the option.
      if ((ch == MINUS && name == false) || ch == AMP || ch == EQ) {
        result.add(newToken(CharFunction.toString(ch), 5));

        if (ch == AMP) {
          name = false;
        }
        ++s;
        continue;
      }

      // The escaped form is three characters, so ifPercentThen2 adds two before the common step of
      // one.
      if (ch == AT || StringFunction.startsWith(text, PERCENT_AT, s)) {
        result.add(newToken("@", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      if (ch == COLON || StringFunction.startsWith(text, PERCENT_COLON, s)) {
        result.add(newToken(":", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      if (ch == COMMA || StringFunction.startsWith(text, PERCENT_COMMA, s)) {
        result.add(newToken(",", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      if (ch == PLUS || StringFunction.startsWith(text, PERCENT_PLUS, s)) {
        result.add(newToken("+", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      if (ch == SEMI || StringFunction.startsWith(text, PERCENT_SEMI, s)) {
        result.add(newToken(";", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      if (ch == STAR || StringFunction.startsWith(text, PERCENT_STAR, s)) {
        result.add(newToken("*", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      if (ch == OPEN || StringFunction.startsWith(text, PERCENT_OPEN, s)) {
        result.add(newToken("(", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      if (ch == CLOSE || StringFunction.startsWith(text, PERCENT_CLOSE, s)) {
        result.add(newToken(")", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      if (ch == SLASH || StringFunction.startsWith(text, PERCENT_SLASH, s)) {
        result.add(newToken("/", 5));
        s = s + ifPercentThen2(ch);
        ++s;
        continue;
      }

      // Single-quoted string: a doubled quote stands for one quote, so 'O''Neil' gives O'Neil, and
      // raw and %27 quotes may be mixed. The collected text is percent-decoded afterwards. A
      // string without a closing quote runs to the end of the input.
      if (ch == SQUOTE || StringFunction.startsWith(text, PERCENT_SQUOTE, s)) {
        int q = s + ifPercentThen2(ch); // last character of the opening quote
        CharBuffer content = new CharBuffer();

        while (true) {
          if (++q >= length) {
            s = length - 1;
            break;
          }
          char c = text.charAt(q);
          if (c != SQUOTE && StringFunction.startsWith(text, PERCENT_SQUOTE, q) == false) {
            content.add(c);
            continue;
          }
          s = q + ifPercentThen2(c);
          int next = s + 1;
          if (next >= length || text.charAt(next) != SQUOTE && StringFunction.startsWith(text, PERCENT_SQUOTE, next) == false) {
            break;
          }
          // a doubled quote is an escaped quote
          q = s + ifPercentThen2(text.charAt(next)) + 1;
          content.add(SQUOTE);
        }
        String unescaped = StringFunction.percentDecode(content.toString());
        result.add(newToken(unescaped, 4));
        ++s;  // Skip past the closing quote
        continue;
      }

      if (ch == DQUOTE || StringFunction.startsWith(text, PERCENT_DQUOTE, s)) {
        int q = s + ifPercentThen2(ch); // last character of the opening quote
        CharBuffer content = new CharBuffer();

        while (true) {
          if (++q >= length) {
            s = length - 1;
            break;
          }
          char c = text.charAt(q);
          if (c != DQUOTE && StringFunction.startsWith(text, PERCENT_DQUOTE, q) == false) {
            content.add(c);
            continue;
          }
          s = q + ifPercentThen2(c);
          int next = s + 1;
          if (next >= length || text.charAt(next) != DQUOTE && StringFunction.startsWith(text, PERCENT_DQUOTE, next) == false) {
            break;
          }
          // a doubled quote is an escaped quote
          q = s + ifPercentThen2(text.charAt(next)) + 1;
          content.add(DQUOTE);
        }

        String unescaped = StringFunction.percentDecode(content.toString());
        result.add(newToken(unescaped, 9));
        ++s;  // Skip past the closing quote
        continue;
      }

      // GUIDs are tested before numbers because one may begin with a digit; 36 characters are
      // taken as one token.
      if (CharFunction.isHexDigit(ch) && isGuidValue(text, s) && name == false) {
        result.add(newToken(StringFunction.slice(text, s, s + 36), 7));
        s += 36;
        continue;
      }

      // A number runs over digits, '.', 'e' and 'E', with a sign allowed only after the exponent,
      // so '1e-3' is one token but '10-02' is three. An escaped '%2B' after the exponent is stored
      // as '+'. The text must parse as a double or tokenizing fails.
      if (CharFunction.isDigit(ch) && name == false) {
        CharBuffer content = new CharBuffer();
        int basis = s;
        char c;
        boolean exp = false;  // [.e]

        while (s < length) {
          c = text.charAt(s);

          if (CharFunction.isDigit(c) == false && c != '.' && c != 'e' && c != 'E' && ((c == PLUS || StringFunction.startsWith(text, PERCENT_PLUS, s)) == false || exp == false) && (c != MINUS || (s == basis || exp == false)) ) {
            break;
          }

          ++s;
          s = s + ifPercentThen2(c);
          content.add(c == PERCENT ? PLUS : c);

          if (exp == false && (c == 'e' || c == 'E')) {
            exp = true;
          }
        }

        String number = content.toString();
        if (SchemaFormat.parseDouble(number) == null) {
          throw DataQueryException.withMessage(CharBuffer.join2("Invalid numeric literal: ", number)).safe();
        }
        result.add(newToken(number, 2));
        continue;
      }

      // A word starts with a name character, or a word character in $search mode, and runs over
      // such characters and slashes, raw or %2F. A word containing a slash becomes a path token,
      // and empty segments as in 'A//B' throw. The text, escapes included, is percent-decoded at
      // the end.
      if ((name == false ? isNameStartAt(s, text) : isWordPartAt(s, text))) {
        CharBuffer content = new CharBuffer();
        content.add(ch);
        int start = s;

        if (ch == PERCENT) {
          content.add(text.charAt(s + 1));
          start = s + 2;
          content.add(text.charAt(start));
        }

        char c;
        boolean delta = false;

        for (int index = start + 1; index < length; ++index) {
          c = text.charAt(index);
          boolean slash;

          if (c == SLASH) {
            slash = true;
          }
          else if (c == PERCENT) {
            slash = (index + 2 < length && text.charAt(index + 1) == '2' && CharFunction.toUpperCase(text.charAt(index + 2)) == 'F');
          }
          else {
            slash = false;
          }

          delta = delta || slash;

          if ((name == false ? !isNamePartAt(index, text) : !isWordPartAt(index, text)) && slash == false) {
            break;
          }

          content.add(c);
          if (c == PERCENT) {
            content.add(text.charAt(index + 1));
            ++index;
            content.add(text.charAt(index));
          }
        }

        // content keeps escapes in their three-character form, so its length equals the source
        // span and s lands on the word's last character.
        s += content.getLength() - 1;

        if (s + 1 < length && content.get(content.getLength() - 1) == SLASH) {
          ch = text.charAt(s + 1);

          if (ch == STAR || StringFunction.startsWith(text, PERCENT_STAR, s + 1)) {
            content.add(STAR);
            s = s + ifPercentThen2(ch) + 1;
          }
        }

        String word = StringFunction.percentDecode(content.toString());
        QueryToken token;
        // In $search mode slashes do not make paths; the word stays a name token.
        if (delta && name == false) {
          StringList elements = StringList.split(word, "/");
          int count = elements.length();
          for (int i = 0; i < count; ++i) {
            String elem = elements.get(i);
            if (elem.length() == 0) {
              throw DataQueryException.withMessage(CharBuffer.join2("Invalid path expression: ", word)).safe();
            }
          }
          token = newToken(word, 3);
        }
        else {
          token = newToken(word, 1);
          // Seeing the '$search' name switches the following tokens into word mode.
          if (StringOperator.equal(word, "$search")) {
            name = true;
          }
        }
        result.add(NullableObject.getValue(token));
        ++s;
        continue;
      }

      // JSON is recognised only percent-encoded; jsonInURL returns the balanced text, which stays
      // encoded in the token for parseJSON to decode.
      if (StringFunction.startsWith(text, BEGIN_ARRAY, s)) {
        QueryToken token;
        String json = jsonInURL(s, text, BEGIN_ARRAY, END_ARRAY);
        token = newToken(json, 8);
        result.add(token);
        s += json.length();
        continue;
      }

      if (StringFunction.startsWith(text, BEGIN_OBJECT, s)) {
        QueryToken token;
        String json = jsonInURL(s, text, BEGIN_OBJECT, END_OBJECT);
        token = newToken(json, 8);
        result.add(token);
        s += json.length();
        continue;
      }

      // Outside word mode any other character is an error; in $search mode it becomes a
      // one-character symbol token.
      if (name == false) {
        throw DataQueryException.withMessage(CharBuffer.join2("Unexpected query character: ", CharFunction.unicodePlus(ch))).safe();
      }
      result.add(newToken(CharFunction.toString(ch), 5));
      ++s;
    }

    // Space cleanup runs once every token is typed, since keeping a space depends on its
    // neighbours.
    result = dropBadWhiteSpace(result);

    return result;
  }

  /**
   * Creates a data query parser bound to a data context with shared empty metadata.
   *
   * @return A new data query parser instance.
   */
  public static QueryParser withEmptyContext() {
    // The metadata is created once and shared under the class lock; each call still gets its own
    // DataContext and parser.
    synchronized (QueryParser.class) {
      CsdlDocument metadata = emptyMetadata;
      if (metadata == null) {
        metadata = emptyMetadata = new CsdlDocument();
      }
      DataContext context = new DataContext(metadata);
      return new QueryParser(context);
    }
  }

  private static DataQuery newQuery(Object context) {
    DataQuery r = new DataQuery();
    r.setRequestContext(context);
    return r;
  }

  private static QueryToken newToken(String text, int type) {
    QueryToken r = new QueryToken();
    r.setText(text);
    r.setType(type);
    return r;
  }

  private static ExpandItem newExpandItem(DataPath path) {
    ExpandItem r = new ExpandItem();
    r.setPath(path);
    return r;
  }

  /**
   * The first argument is stored as the parameter's nullable flag.
   */
  private static Parameter newParameter(
      boolean optional,
      String name,
      DataType type,
      DataValue value) {

    Parameter r = new Parameter();
    r.setNullable(optional);
    r.setName(name);
    r.setType(type);
    r.setValue(value);
    return r;
  }

  private static SortItem newSortItem(
      QueryValue path,
      SortOrder order) {

    SortItem r = new SortItem();
    r.setValue(path);
    r.setOrder(order);
    return r;
  }

  private static DataMethodCall newMethodCall(
      DataMethod method,
      ParameterList parameters) {

    DataMethodCall r = new DataMethodCall();
    r.setMethod(method);
    r.setParameters(parameters);
    return r;
  }

  private static SelectItem newSelectItem(DataPath path) {
    SelectItem r = new SelectItem();
    r.setPath(path);
    return r;
  }

  private static QueryAlias newAlias(String alias) {
    QueryAlias r = new QueryAlias();
    r.setAlias(alias);
    return r;
  }

  /**
   * Extra characters beyond the first that a delimiter occupies: a '%' begins a three-character
   * escape, so two more are skipped.
   */
  private int ifPercentThen2(char ch) {
    return (ch == PERCENT) ? 2 : 0;
  }

  /**
   * '$' lets system option names like $filter start a word and '!' lets '!deltatoken' do so; every
   * character from 128 up also counts.
   */
  private boolean isNameStart(char ch) {
    return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_' || ch >= 128 || ch == '$' || ch == '!';
  }

  /**
   * Returns false, which disables the '==' and '!=' shorthand in tokenize and name resolution
   * through resolveName.
   */
  boolean isXTemplate() {
    return false;
  }
}
