package com.s.model

/** Common supertype of the JSON models in this package. */
open class Base
