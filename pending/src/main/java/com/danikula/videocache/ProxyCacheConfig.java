/*
 * Holds what a proxy cache needs as final fields, set once in the constructor: the cache
 * directory, file naming, disk usage, source info storage, the HTTP client factory and the TLS
 * hostname and trust objects. cacheFileFor maps a URL to a file inside cacheDir, using the name
 * produced by the file name generator.
 */
package com.danikula.videocache;

import com.danikula.videocache.file.DiskUsage;
import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.sourcestorage.SourceInfoStorage;

import java.io.File;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

import network.HttpClientFactory;

class ProxyCacheConfig {
   public final File cacheDir;
   public final FileNameGenerator fileNameGenerator;
   public final DiskUsage diskUsage;
   public final SourceInfoStorage sourceStorage;
   public final HttpClientFactory httpClientFactory;
   public final HostnameVerifier hostnameVerifier;
   public final TrustManager[] trustManagers;

   ProxyCacheConfig(File cacheDir, FileNameGenerator fileNameGenerator, DiskUsage diskUsage, SourceInfoStorage sourceStorage,
         HttpClientFactory httpClientFactory, HostnameVerifier hostnameVerifier, TrustManager[] trustManagers) {
      this.cacheDir = cacheDir;
      this.fileNameGenerator = fileNameGenerator;
      this.diskUsage = diskUsage;
      this.sourceStorage = sourceStorage;
      this.httpClientFactory = httpClientFactory;
      this.hostnameVerifier = hostnameVerifier;
      this.trustManagers = trustManagers;
   }

   /**
    * Builds the path as new File(cacheDir, name) and creates nothing on disk.
    */
   File cacheFileFor(String url) {
      String name = this.fileNameGenerator.generate(url);
      return new File(this.cacheDir, name);
   }
}
