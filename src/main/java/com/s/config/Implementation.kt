package com.s.config

/** One entry of a ConfigEntry's implementations list. */
class Implementation
