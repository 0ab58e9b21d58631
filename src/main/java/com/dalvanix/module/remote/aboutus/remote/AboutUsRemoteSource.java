package com.dalvanix.module.remote.aboutus.remote;

import com.dalvanix.module.remote.aboutus.model.AboutUsBody;
import com.dalvanix.module.remote.aboutus.model.AboutUsResponse;

import io.reactivex.s_2;

public interface AboutUsRemoteSource {

  /**
   * Takes the same request body type that the aboutUs endpoint posts.
   */
  s_2<AboutUsResponse> fetchAboutUs(AboutUsBody body);

}
