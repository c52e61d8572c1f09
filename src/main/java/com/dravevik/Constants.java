package com.dravevik;

final class Constants {
}
