package com.s.ae

/** One entry of a Catalog's data list. */
class CatalogItem
