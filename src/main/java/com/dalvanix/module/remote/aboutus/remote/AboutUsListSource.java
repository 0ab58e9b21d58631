package com.dalvanix.module.remote.aboutus.remote;

import com.dalvanix.module.remote.aboutus.model.AboutUsResponse;

import io.reactivex.e_2;

public interface AboutUsListSource {

  /**
   * Unlike fetchAboutUs, this takes no body and returns e_2 rather than s_2.
   */
  e_2<AboutUsResponse> fetchAboutUsList();

}
