package com.dalvanix.module.remote.aboutus.remote;

import com.dalvanix.module.remote.aboutus.model.AboutUsResponse;

import io.reactivex.Flowable;

public interface AboutUsListSource {

  /**
   * Unlike fetchAboutUs, this takes no body and returns a Flowable rather than a Single.
   */
  Flowable<AboutUsResponse> fetchAboutUsList();

}
