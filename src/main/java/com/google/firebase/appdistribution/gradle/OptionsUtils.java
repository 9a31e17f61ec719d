package com.google.firebase.appdistribution.gradle;

import com.google.common.base.Charsets;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

/** A collection of functions that parse or verifies plugin options. */
public class OptionsUtils {

  private OptionsUtils() {}

  /** Parses a comma- or newline-delimited list of items to upload */
  public static List<String> extractListFromCommaSeparatedString(String itemListString) {
    if (itemListString == null) {
      return Lists.newArrayList();
    }

    // Pieces are trimmed before empties are dropped, so "a, ,b\n\nc," gives [a, b, c].
    return Splitter.on(Pattern.compile("[,\n]"))
        .omitEmptyStrings()
        .trimResults()
        .splitToList(itemListString);
  }

  /** Parses a semicolon- or newline-delimited list of items to upload */
  public static List<String> extractListFromSemicolonSeparatedString(String itemListString) {
    if (itemListString == null) {
      return Lists.newArrayList();
    }

    return Splitter.on(Pattern.compile("[;\n]"))
        .omitEmptyStrings()
        .trimResults()
        .splitToList(itemListString);
  }

  /** Reads a value, which may be directly specified or read from a file, and returns it */
  public static String getValueFromValueOrPath(String value, String filePath) {
    // A non-empty value wins. The file is read only when the value is null or empty and a path is
    // given. If both are empty, the value comes back unchanged.
    if (Strings.isNullOrEmpty(value) && !Strings.isNullOrEmpty(filePath)) {
      try {
        // File content is returned verbatim, including any trailing newline.
        return Files.asCharSource(new File(filePath), Charsets.UTF_8).read();
      } catch (IOException e) {
        throw new IllegalArgumentException(
            String.format("Failed to read file \"%s\"", filePath), e);
      }
    }
    return value;
  }

  /** Ensures that the given file exists and returns it. */
  public static File ensureFile(String file, AppDistributionException.Reason onFileNotFoundReason) {
    File testerFile = new File(file);
    // Only existence is checked, so a directory path also passes.
    if (!testerFile.exists()) {
      throw new AppDistributionException(onFileNotFoundReason);
    }
    return testerFile;
  }
}
