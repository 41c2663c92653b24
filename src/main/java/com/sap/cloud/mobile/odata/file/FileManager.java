package com.sap.cloud.mobile.odata.file;

import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.StringSet;
import com.sap.cloud.mobile.odata.core.AndroidSystem;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.OperatingSystem;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemEnvironment;

import java.io.IOException;

/**
*  Centralized file management with simpler, more consistent function names,
*  automatic conversions (for example, to use forward slashes), and using
*  composable functions instead of classes.
*/
public abstract class FileManager {

  ////////////////////////////////////
  //  Copying
  ////////////////////////////////////

  /**
  *  Copies the top-level files of directory @source to @target, creating
  *  its subdirectories without copying their contents.
  */
  public static void copyDirectory(String source, String target) {
    // Subdirectories are created empty here, because only the top level of the source is listed.
    copyDirectory(source, target, false);
  }

  /**
  *  Copies the directory @source to @target, including all files and
  *  subdirectories (recursively) if @recursive is true.
  */
  public static void copyDirectory(String source, String target, boolean recursive) {
    // Resolve the names once, and re-use the name-resolved item strings
    // (instead of rebuilding them in the loop).
    String sourceName = FileManager.resolveName(source);
    String targetName = FileManager.resolveName(target);

    // createDirectory() creates all of the intermediate directories,
    // like mkpath (setting withParents to true ensures this). We
    // need to do this to make sure we can copy any files we might find.
    createParent(targetName);

    // The list is sorted and every item starts with sourceName. A directory therefore always comes
    // before the entries under it, so it is created before they are copied. With recursive false,
    // subdirectories are still listed and created, but nothing inside them is copied.
    StringList list = listFiles(sourceName, recursive);
    int length = list.length();
    for (int i = 0; i < length; i++) {
      String item = list.get(i);

      // Replace source with target in the listed items. Note use of
      // slice() instead of removePrefix() for direct implementation
      // using the resolved names.
      String targetItem = CharBuffer.join2(targetName, StringFunction.slice(item, sourceName.length()));

      // Example: with sourceName "/a/src" and targetName "/b/dst", item "/a/src/x/y.txt" slices to
      // "/x/y.txt", so targetItem is "/b/dst/x/y.txt".
      if (FileManager.isDirectory(item)) {
        createDirectory(targetItem);
      } else {
        copyFile(item, targetItem);
      }
    }
  }

  /**
  *  Copies file @source to @target.
  */
  public static void copyFile(String source, String target) {
    // The parent is created first so the copy can write into a directory that does not exist yet.
    createParent(target);
    DataFileReader.open(source).copyToFile(target);
  }

  ////////////////////////////////////
  //  Creating
  ////////////////////////////////////

  /**
  *  Creates the directory @path, creating any necessary parent directories.
  */
  public static void createDirectory(String path) {
    createDirectory(path, true);
  }

  /**
  *  Creates the directory @path, creating any necessary parent directories
  *  if @withParents is true, otherwise throws an exception if a parent
  *  does not exist.
  */
  public static void createDirectory(String path, boolean withParents) {
    String name = FileManager.resolveName(path);

    // Anything already existing at name makes this a no-op, so calling it again for the same
    // directory does not throw.
    if (FileManager.fileExists(name)) {
      return;
    }

    if (!withParents) {
      // Check for a parent so we can throw a specific error.
      String parent = FileManager.parentDirectory(name);
      if ((parent != null) && (!FileManager.isDirectory(parent))) {
        throw FileException.withMessage(CharBuffer.join3("createDirectory failed: ", name, " (parent directory does not exist)"));
      }
    }

    java.io.File file = new java.io.File(name);
    // Both calls return false when nothing was created, and that case always throws below.
    if (withParents ? file.mkdirs() : file.mkdir()) {
      return;
    }

    throw FileException.withMessage("createDirectory failed: "+name);
  }

  /**
  *  Creates any intermediate parent directories for the path @path, but does
  *  not create the @path directory itself if it does not exist.
  */
  public static void createParent(String path) {
    // Example: "/a/b/c" creates "/a/b" (and "/a" if needed), but never "/a/b/c" itself.
    String parent = FileManager.parentDirectory(path);
    if (parent != null) {
      createDirectory(parent, true);
    }
  }

  ////////////////////////////////////
  //  Deleting
  ////////////////////////////////////

  /**
  *  Deletes the directory @path, removing all files and subdirectories
  *  (recursively).
  */
  public static void deleteDirectory(String path) {
    deleteDirectory(path, true);
  }

  /**
  *  Deletes the directory @path, and all subdirectories recursively if
  *  @recursive is true. Throws an exception if @path exists and is not
  *  a directory, or if @recursive is false and the directory is not empty.
  */
  public static void deleteDirectory(String path, boolean recursive) {
    String name = FileManager.resolveName(path);
    // A missing directory is a no-op rather than an error.
    if (!FileManager.fileExists(name)) {
      return;
    }
    if (!FileManager.isDirectory(name)) {
      throw FileException.withMessage(CharBuffer.join3("deleteDirectory failed: ", name, " (file is not a directory)"));
    }
    // Children go first because File.delete fails on a non-empty directory. When recursive is
    // false, a non-empty directory makes the delete below fail and throw.
    if (recursive) {
      StringList list = listFiles(name);
      int length = list.length();
      for (int i = 0; i < length; i++) {
        String item = list.get(i);
        if (FileManager.isLink(item)) {
          // Remove the link itself, never the item it points to.
          if (!new java.io.File(item).delete()) {
            throw FileException.withMessage("deleteFile: "+item);
          }
        } else if (FileManager.isDirectory(item)) {
          deleteDirectory(item, recursive);
        } else {
          deleteFile(item);
        }
      }
    }
    if (new java.io.File(name).delete()) {
      return;
    }
    throw FileException.withMessage("deleteDirectory failed: "+name);
  }

  private static boolean isLink(String item) {
    return java.nio.file.Files.isSymbolicLink(java.nio.file.Paths.get(item));
  }

  /**
  *  Deletes file @path.
  */
  public static void deleteFile(String path) {
    String name = FileManager.resolveName(path);
    // A missing file is a no-op rather than an error.
    if (!FileManager.fileExists(name)) {
      return;
    }
    if (new java.io.File(name).delete()) {
      return;
    }
    throw FileException.withMessage("deleteFile: "+name);
  }

  ////////////////////////////////////
  //  Getters
  ////////////////////////////////////

  /**
  *  Returns true if the item @path exists.
  */
  public static boolean fileExists(String path) {
    String name = FileManager.resolveName(path);
    Ignore.valueOf_string(name);
    return new java.io.File(name).exists();
  }

  /**
  *  Returns the length of the item @path, or 0 if the file does not exist.
  */
  public static long fileLength(String path) {
    String name = FileManager.resolveName(path);
    Ignore.valueOf_string(name);
    java.io.File raw = new java.io.File(name);
    // File.length returns 0 for a missing item, which gives the documented 0 result.
    return raw.length();
  }

  /**
  *  Returns the file: URL for the file name @path, resolving it first
  *  if it is relative.
  */
  public static String fileURL(String path) {
    if (!FileManager.isAbsolute(path)) {
      path = FileManager.resolveName(path);
    }
    // Example: "C:\dir\f.txt" becomes "/C:/dir/f.txt", then is percent-encoded, then has its first
    // "%3A" and all "%2F" restored, giving "file:/C:/dir/f.txt". Only the first colon is restored;
    // any later colon stays encoded.
    return CharBuffer.join2("file:", StringFunction.replaceAll(StringFunction.replaceFirst(StringFunction.percentEncode(StringFunction.replaceAll((((path.length() >= 2) && (path.charAt(1) == ':')) ? (CharBuffer.join2("/", path)) : (path)), "\\", "/")), "%3A", ":"), "%2F", "/"));
  }

  private static StringList getFiles(String path) {
    return getFiles(path, false);
  }

  private static StringList getFiles(String path, boolean recursive) {
    StringList list = new StringList();
    String[] names = new java.io.File(path).list();
    // File.list returns null when the path cannot be listed. A missing path yields an empty list,
    // while an existing path that cannot be listed, including a plain file, throws.
    if (names == null) {
      // Distinguish I/O error from empty directory.
      if (FileManager.fileExists(path)) {
        throw FileException.withMessage("listFiles failed (I/O error): "+path);
      }
    } else {
      for (String name: names) {
        // Entries are joined with the platform separator, so every item keeps path as its prefix.
        list.add(path + java.io.File.separatorChar + name);
      }
    }
    if (recursive) {
      // Recurse into the directories found at this level.
      int length = list.length();
      // length was read before any appends, so this loop visits only this level's items. Deeper
      // levels come from the recursive call, and the combined list is unsorted.
      for (int i = 0; i < length; i++) {
        String item = list.get(i);
        if (FileManager.isDirectory(item)) {
          list.addAll(getFiles(item, recursive));
        }
      }
    }
    return list;
  }

  /**
  *  Returns a custom home directory, or null if not defined.
  */
  private static String readHomeDirectory() {
    return _homeDirectory_;
  }

  /**
  *  Returns a custom local directory, or null if not defined.
  */
  private static String readLocalDirectory() {
    return _localDirectory_;
  }

  ////////////////////////////////////
  //  Home and Local Directories
  ////////////////////////////////////

  /**
  *  Returns true if a custom home directory has been set.
  */
  public static boolean hasCustomHomeDirectory() {
    return FileManager.readHomeDirectory() != null;
  }

  /**
  *  Returns true if a custom local directory has been set.
  */
  public static boolean hasCustomLocalDirectory() {
    return FileManager.readLocalDirectory() != null;
  }

  /**
  *  Returns the custom home directory if one has been set, otherwise:
  *  <ul>
  *  <li>
  *  Windows: HOMEDRIVE followed by HOMEPATH, like "C:\Users\name", or the
  *  local directory if either environment variable is empty.
  *  <li>
  *  Android and iOS mobile platforms: the local directory.
  *  <li>
  *  All other systems: the HOME environment variable, or the local
  *  directory if it is empty.
  *  </ul>
  *
  *  See also: localDirectory().
  */
  public static String homeDirectory() {
    String custom = FileManager.readHomeDirectory();
    if (custom != null) {
      return custom;
    }

    // An empty environment value counts as unset. The Windows result is returned as it stands,
    // while HOME is resolved first.
    if (OperatingSystem.isWindows()) {
      String homeDrive = SystemEnvironment.getString("HOMEDRIVE");
      String homePath = SystemEnvironment.getString("HOMEPATH");
      if ((homeDrive.length() > 0) && (homePath.length() > 0)) {
        return CharBuffer.join2(homeDrive, homePath);
      }
    } else if (OperatingSystem.isAndroid() || OperatingSystem.is_iOS()) {
      // No environment default on mobile platforms; fall back to the
      // local directory below.
    } else {
      String home = SystemEnvironment.getString("HOME");
      if (home.length() > 0) {
        return FileManager.resolveName(home);
      }
    }
    return FileManager.localDirectory();
  }

  ////////////////////////////////////
  //  Utilities
  ////////////////////////////////////

  /**
  *  Returns true if the file or directory name @path is absolute.
  */
  public static boolean isAbsolute(String path) {
    // A leading slash or backslash, or a drive prefix like "C:", counts as absolute.
    return StringFunction.startsWith(path, "/") || StringFunction.startsWith(path, "\\") || ((path.length() > 2) && (path.charAt(1) == ':'));
  }

  /**
  *  Returns true if @path is a directory.
  */
  public static boolean isDirectory(String path) {
    String name = FileManager.resolveName(path);
    java.io.File raw = new java.io.File(name);
    return raw.isDirectory();
  }

  /**
  *  Returns true if the file or directory name @path is relative, which means
  *  it has no leading slash or backslash, and no leading drive (as with
  *  Windows "C:").
  */
  public static boolean isRelative(String path) {
    return !FileManager.isAbsolute(path);
  }

  /**
  *  Returns a sorted list of the files and subdirectories directly in @path.
  */
  public static StringList listFiles(String path) {
    return listFiles(path, false);
  }

  /**
  *  Returns a list of all the files in the directory path @path, including
  *  subdirectories (recursively) when @recursive is true, sorted.
  *
  *  Subdirectories are listed even when @recursive is false.
  */
  public static StringList listFiles(String path, boolean recursive) {
    // Sorting happens once, after all levels are gathered, so nested items interleave with their
    // parents by path order.
    StringList files = getFiles(FileManager.resolveName(path), recursive);
    files.sort();
    return files;
  }

  /**
  *  Returns the local directory, which is the part of the file system visible
  *  to, but owned by, the current library.
  *
  *  A custom local directory can be set using setLocalDirectory().
  *  Otherwise, the local directory is the files directory of the
  *  Android application context.
  */
  public static String localDirectory() {
    String custom = FileManager.readLocalDirectory();
    if (custom != null) {
      return custom;
    }
    // Requires an Android application context. The files directory is resolved to canonical form.
    return FileManager.resolveName(AndroidSystem.getRequiredContext().getFilesDir().getAbsolutePath());
  }

  /**
  *  For a file or directory name @path, returns the parent directory.
  *
  *  Returns null if there is no parent directory.
  */
  public static String parentDirectory(String path) {
    // This check runs on the unresolved input: "/" and a bare drive such as "C:" have no parent.
    if (StringOperator.equal(path, "/") || StringFunction.endsWith(path, ":")) {
      return null;
    }

    String name = FileManager.resolveName(path);
    int lastIndex = IntMath.max(StringFunction.lastIndexOf(name, "/"), StringFunction.lastIndexOf(name, "\\"));
    if (lastIndex == -1) {
      return null;
    }
    String parent = StringFunction.substring(name, 0, lastIndex);
    // Example: "/a/b" gives "/a", but "/a" slices to "" and so returns null.
    if (parent.length() == 0) {
      return null;
    }
    return parent;
  }

  /**
  *  Renames file @source to @target.
  */
  public static void renameFile(String source, String target) {
    String sourceName = FileManager.resolveName(source);
    String targetName = FileManager.resolveName(target);
    Ignore.valueOf_string(sourceName);
    Ignore.valueOf_string(targetName);
    // renameTo returns false on failure, which is turned into an exception. The target's parent
    // directory is not created here.
    if (!new java.io.File(sourceName).renameTo(new java.io.File(targetName))) {
      throw FileException.withMessage("renameFile failed: "+sourceName+" -> "+targetName);
    }
  }

  /**
  *  Returns the absolute file name for the file URL @url.
  *  <p>This includes removing the "file:" prefix, percent-decoding the other
  *  characters, and removing the leading slash of a /C:/ drive sequence.
  */
  public static String resolveFileURL(String url) {
    String path = StringFunction.percentDecode(StringFunction.removePrefix(url, "file:"));
    if (StringFunction.startsWith(path, "///")) {
      path = StringFunction.slice(path, 2);
    }
    // If we still start with a slash, and have another character
    // then a colon, assume it's a Windows drive prefix and remove it.
    if (StringFunction.startsWith(path, "/") && (path.length() >= 3) && (path.charAt(2) == ':')) {
      path = StringFunction.slice(path, 1);
    }
    return FileManager.resolveName(path);
  }

  /**
  *  Returns the absolute file name for the relative file name @path.
  *
  *  The relative path is made relative to:
  *  <ul>
  *  <li>
  *  The home directory, if the relative path starts with "~/"
  *  <li>
  *  The local directory, if the relative path starts with "./"
  *  <li>
  *  The local directory if there is no leading prefix.
  *  </ul>
  *
  *  For an absolute path, any environment variables of the form ${NAME}
  *  are replaced with the value of the variable (or with NAME if it is not
  *  defined), and the result is made canonical.
  */
  public static String resolveName(String path) {
    if (StringFunction.startsWith(path, "~/")) {
      // Example: "~/docs" keeps "/docs" and resolves homeDirectory() + "/docs".
      String suffix = StringFunction.slice(path, 1); // Removes "~", not "~/"
      return FileManager.resolveName(CharBuffer.join2(FileManager.homeDirectory(), suffix));
    } if (StringFunction.startsWith(path, "./")) {
      String suffix = StringFunction.slice(path, 1); // Removes ".", not "./"
      return FileManager.resolveName(CharBuffer.join2(FileManager.localDirectory(), suffix));
    }
    // On Windows a leading "//" is instead treated as an absolute path and resolved below.
    if (StringFunction.startsWith(path, "//") && !OperatingSystem.isWindows()) {
      // Keep the leading double slash, resolving the rest of the path.
      return CharBuffer.join2("/", FileManager.resolveName(StringFunction.slice(path, 1)));
    }
    // Example: "data/x" becomes "./data/x" and then localDirectory() + "/data/x".
    if (FileManager.isRelative(path)) {
      return FileManager.resolveName(CharBuffer.join2("./", path));
    }

    // Look for ${NAME} strings, and replace with the variable's value.
    StringSet replaced = StringSet.empty;
    int from = 0;
    for (;;) {
      int start = StringFunction.indexOf(path, "${", from);
      if (start == -1) {
        break;
      }
      // start now points just past "${".
      start += 2;
      int end = StringFunction.indexOf(path, "}", start);
      if (end == -1) {
        // With no closing brace, from moves one character at a time until the search passes this
        // "${".
        from += 1;
        continue;
      }
      if (replaced == StringSet.empty) {
        replaced = new StringSet();
      }
      String name = StringFunction.slice(path, start, end);
      // A name seen before is replaced with itself, so a value that contains its own ${NAME}
      // cannot loop forever.
      if (replaced.has(name)) {
        path = StringFunction.replaceAll(path, CharBuffer.join3("${", name, "}"), name);
      } else {
        String value = SystemEnvironment.getString(name, name);
        // Only substitute each variable's value once; if the value itself
        // contains ${NAME} again, that occurrence is replaced with NAME,
        // which prevents endless recursive replacement.
        path = StringFunction.replaceAll(path, CharBuffer.join3("${", name, "}"), value);
        replaced.add(name);
      }
    }

    // Using getCanonicalPath() instead of getAbsolutePath() resolves .. references.
    try {
      // Example: "/u/${HOME}/../x" with HOME "/h" becomes "/u//h/../x", then "/u/x" once
      // canonical. An undefined variable FOO becomes "FOO".
      path = new java.io.File(path).getCanonicalPath();
    } catch (IOException e) {
      // Keep the path as it is if it cannot be made canonical.
      Ignore.valueOf_any(e);
    }
    return path;
  }

  /**
  *  Sets a custom home directory, use null to clear.
  */
  public static void setHomeDirectory(String path) {
    // The path is resolved once at set time, so a later change to the local directory does not
    // move a relative custom home.
    FileManager.writeHomeDirectory(path == null ? (null) : (FileManager.resolveName(NullableString.getValue(path))));
  }

  /**
  *  Sets a custom local directory, use null to clear.
  */
  public static void setLocalDirectory(String path) {
    FileManager.writeLocalDirectory(path == null ? (null) : (FileManager.resolveName(NullableString.getValue(path))));
  }

  private static void writeHomeDirectory(String path) {
    _homeDirectory_ = path;
  }

  private static void writeLocalDirectory(String path) {
    _localDirectory_ = path;
  }

  /**
  *  Returns the preferred temporary directory: the TEMP environment variable
  *  on Windows, or TMPDIR on macOS and Linux, defaulting to
  *  "localDirectory()/temp".
  */
  public static String tempDirectory() {
    String temp = FileManager.resolveName(CharBuffer.join2(FileManager.localDirectory(), "/temp"));
    if (OperatingSystem.isWindows()) {
      // An environment value is returned as it stands. The resolved default is used only when the
      // variable is unset.
      return SystemEnvironment.getString("TEMP", temp);
    } else if (OperatingSystem.isMacOS() || OperatingSystem.isLinux()) {
      return SystemEnvironment.getString("TMPDIR", temp);
    } else {
      return temp;
    }
  }

  /**
  *  Returns an unqualified name for the name or path @path. The unqualified
  *  name is the part of the name after removing all leading directories.
  */
  public static String unqualifiedName(String path) {
    int lastIndex = IntMath.max(StringFunction.lastIndexOf(path, "/"), StringFunction.lastIndexOf(path, "\\"));
    if (lastIndex != -1) {
      // Both separators count: "/a/b\c.txt" gives "c.txt", and a trailing separator as in "/a/b/"
      // gives "".
      lastIndex += 1;
      path = StringFunction.substring(path, lastIndex);
    }
    return path;
  }

  /**
   * volatile makes a set or clear on one thread visible to readers on other threads without
   * locking.
   */
  private static volatile String _homeDirectory_;
  private static volatile String _localDirectory_;
}
