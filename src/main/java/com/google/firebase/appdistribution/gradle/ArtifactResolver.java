/*
 * Looks up an Android application variant's bundle file and APK output directory as lazy Gradle
 * properties and returns them together. resolve makes a builder from the project, links the
 * variant's BUNDLE artifact to a file property and its APK artifact to a directory property, then
 * builds. Nothing touches disk here, because each property only resolves its provider when
 * queried.
 */
package com.google.firebase.appdistribution.gradle;

import com.android.build.api.artifact.SingleArtifact;
import com.android.build.api.variant.ApplicationVariant;

import org.gradle.api.Project;
import org.gradle.api.file.Directory;
import org.gradle.api.file.DirectoryProperty;
import org.gradle.api.file.RegularFile;
import org.gradle.api.file.RegularFileProperty;
import org.gradle.api.provider.Provider;

public class ArtifactResolver {

  private ArtifactResolver() {}

  public static ArtifactResolution resolve(Project project, ApplicationVariant variant) {
    return ArtifactResolution.builder(project)
        .setAabFile(variant.getArtifacts().get(SingleArtifact.BUNDLE.INSTANCE))
        .setApkDir(variant.getArtifacts().get(SingleArtifact.APK.INSTANCE))
        .build();
  }

  public static class ArtifactResolution {
    public final RegularFileProperty aabFile;
    public final DirectoryProperty apkDir;

    private ArtifactResolution(RegularFileProperty aabFile, DirectoryProperty apkDir) {
      this.aabFile = aabFile;
      this.apkDir = apkDir;
    }

    public static Builder builder(Project project) {
      return new Builder(project);
    }

    public static class Builder {
      private RegularFileProperty aabFile;
      private DirectoryProperty apkDir;

      /**
       * Both properties start empty from the project's object factory, so one whose setter is
       * never called has no value.
       */
      public Builder(Project project) {
        aabFile = project.getObjects().fileProperty();
        apkDir = project.getObjects().directoryProperty();
      }

      public Builder setApkDir(Provider<Directory> apkDir) {
        // value(...) links the property to the provider lazily and replaces any earlier value or
        // link.
        this.apkDir.value(apkDir);
        return this;
      }

      public Builder setAabFile(Provider<RegularFile> aabFile) {
        this.aabFile.value(aabFile);
        return this;
      }

      public ArtifactResolution build() {
        // The builder's own property objects are passed on, so later setter calls on this builder
        // also change the built result.
        return new ArtifactResolution(this.aabFile, this.apkDir);
      }

      public RegularFileProperty getAabFile() {
        return aabFile;
      }

      public DirectoryProperty getApkDir() {
        return apkDir;
      }
    }
  }
}
